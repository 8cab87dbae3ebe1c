/*
 * Shows task dialogs together with NIM recent contacts in one list and reports their combined
 * unread count. recentContacts holds the sessions and taskDialogs holds the task rows;
 * refreshDisplayItems rebuilds items, the list the adapter renders, from both. NIM observers are
 * registered in onViewCreated and unregistered in onDestroyView. Contacts load once per view, and
 * task dialogs reload on every onResume. Package-private members let the observer classes find and
 * redraw single rows.
 */
package com.alvetia.shop.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.R;
import com.alvetia.shop.UnreadCountListener;
import com.alvetia.shop.data.bean.message.RecentContactBean;
import com.alvetia.shop.data.bean.task.TaskDialogsBean;
import com.alvetia.shop.message.chat.P2PMessageActivity;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.recent.RecentContactsCallback;
import com.alvetia.shop.message.recent.RecentViewType;
import com.alvetia.shop.message.recent.adapter.RecentContactAdapter;
import com.alvetia.shop.scheme.SchemeRouter;
import com.alvetia.shop.task.TaskDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已加入小组时的消息页：任务对话（task/api/dialogs）在前，云信最近会话在后。
 */
public class MessageRecentFragment extends Fragment {

    /**
     * Kept newest first by refreshMessages, and holds one entry per contact id and session type.
     */
    List<RecentContact> recentContacts = new ArrayList<>();
    RecentContactAdapter adapter;
    /**
     * Replaced on each successful loadTaskDialogs.
     */
    private final List<TaskDialogsBean.TaskDialogsBody> taskDialogs = new ArrayList<>();
    /**
     * The adapter receives this same instance, so refreshDisplayItems refills it in place rather
     * than assigning a new list.
     */
    private final List<RecentContactBean> items = new ArrayList<>();
    private UnreadCountListener unreadCountListener;

    private final Observer<IMMessage> statusObserver = new MessageStatusObserver(this);
    private final Observer<RecentContact> removedObserver = new RecentContactRemovedObserver(this);
    private final RecentTeamObserver teamObserver = new RecentTeamObserver(this);
    private final RecentUserInfoObserver userInfoObserver = new RecentUserInfoObserver(this);
    // 会话变化：新消息到达或发出后更新对应会话
    private final Observer<List<RecentContact>> contactsObserver = changed -> {
        // Each changed contact replaces any stored entry with the same contact id and session
        // type.
        for (RecentContact contact : changed) {
            int index = -1;
            for (int i = 0; i < recentContacts.size(); i++) {
                RecentContact item = recentContacts.get(i);
                if (TextUtils.equals(item.getContactId(), contact.getContactId())
                        && item.getSessionType() == contact.getSessionType()) {
                    index = i;
                    break;
                }
            }
            // Removing the old copy keeps one entry per session; the new one is appended and its
            // final place is set by the sort in refreshMessages.
            if (index >= 0) {
                recentContacts.remove(index);
            }
            recentContacts.add(contact);
        }
        // Passing true recomputes the unread total, since a new message can change it.
        refreshMessages(true);
    };

    private final RecentContactsCallback callback = new RecentContactsCallback() {
        @Override
        public void onItemClick(RecentContact recent) {
            // Team sessions open the team chat; all other session types open a P2P chat with null
            // extras.
            if (recent.getSessionType() == SessionTypeEnum.Team) {
                NimUIKit.startTeamSession(getContext(), recent.getContactId());
            } else {
                P2PMessageActivity.start(getContext(), recent.getContactId(), null, null);
            }
        }

        @Override
        public void onRecentContactsLoaded() {
        }

        @Override
        public void onUnreadCountChange(int unreadCount) {
            if (unreadCountListener != null) {
                unreadCountListener.onUnreadCountChanged(unreadCount);
            }
        }

        @Override
        public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
            // null falls back to the default digest
            return null;
        }

        @Override
        public String getDigestOfTipMsg(RecentContact recent) {
            // Tip messages also use the default digest.
            return null;
        }
    };

    public void setUnreadCountListener(UnreadCountListener listener) {
        unreadCountListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root is cast directly, so the root of fragment_message_recent must be a
        // RecyclerView.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_message_recent, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentContactAdapter(recyclerView, items);
        adapter.setCallback(callback);
        // position indexes items; custom rows open their action through SchemeRouter, and session
        // rows go to callback.onItemClick.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            RecentContactBean item = items.get(position);
            if (item.type == RecentViewType.VIEW_TYPE_CUSTOM) {
                SchemeRouter.openOrWebView(getContext(), item.customMessageBean.action, true);
            } else {
                callback.onItemClick(item.recentContact);
            }
        });
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with unregistering in onDestroyView.
        registerObservers(true);
        loadRecentContacts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes task rows and their dots after the user comes back
        // to this page.
        loadTaskDialogs();
    }

    @Override
    public void onDestroyView() {
        registerObservers(false);
        super.onDestroyView();
    }

    private void registerObservers(boolean register) {
        // One method handles both directions, so every observer that is added is also removed with
        // the same arguments.
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(contactsObserver, register);
        service.observeMsgStatus(statusObserver, register);
        service.observeRecentContactDeleted(removedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
    }

    private void loadRecentContacts() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // Results are ignored on a non-200 code, on a null list, or before onCreateView
                // has created the adapter.
                if (code != 200 || recents == null || adapter == null) {
                    return;
                }
                recentContacts.clear();
                recentContacts.addAll(recents);
                refreshMessages(true);
                callback.onRecentContactsLoaded();
            }
        });
    }

    private void loadTaskDialogs() {
        TaskDialogHelper.loadDialogs(getContext(), true, (success, result, code) -> {
            if (!success || result == null || adapter == null) {
                return;
            }
            taskDialogs.clear();
            // A null body counts as no dialogs, but the list is still cleared and redrawn, so old
            // task rows disappear.
            if (result.body != null) {
                taskDialogs.addAll(result.body);
            }
            refreshDisplayItems(true);
        });
    }

    /**
     * 会话资料（群名、成员名）变化后重绘
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 按最后消息时间倒序排列后刷新
     */
    void refreshMessages(boolean unreadChanged) {
        // Sorting b before a puts the newest first, and Long.compare avoids the overflow that
        // subtracting two longs could cause.
        Collections.sort(recentContacts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        refreshDisplayItems(unreadChanged);
    }

    /**
     * 重建列表行：任务对话在前，会话在后。unreadChanged 时把全部未读数（会话未读 + 任务红点）报给监听。
     */
    void refreshDisplayItems(boolean unreadChanged) {
        // Task dialogs come first, so session row i sits at adapter position taskDialogs.size() +
        // i.
        items.clear();
        for (TaskDialogsBean.TaskDialogsBody body : taskDialogs) {
            items.add(new RecentContactBean(RecentViewType.VIEW_TYPE_CUSTOM, body));
        }
        for (RecentContact contact : recentContacts) {
            int type = contact.getSessionType() == SessionTypeEnum.Team ? RecentViewType.VIEW_TYPE_TEAM : RecentViewType.VIEW_TYPE_COMMON;
            items.add(new RecentContactBean(type, contact));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // For example, dialogs with dot_num 1 and 3 plus one session with 2 unread report 6.
        if (unreadChanged) {
            int unreadNum = 0;
            for (TaskDialogsBean.TaskDialogsBody body : taskDialogs) {
                unreadNum += body.dot_num;
            }
            for (RecentContact contact : recentContacts) {
                unreadNum += contact.getUnreadCount();
            }
            callback.onUnreadCountChange(unreadNum);
        }
    }

    /**
     * 最后一条消息为 uuid 的会话在 recentContacts 中的下标，没有时为 -1
     */
    int getItemIndex(String uuid) {
        // The result is an index into recentContacts, not into items; callers must offset it for
        // the adapter.
        for (int i = 0; i < recentContacts.size(); i++) {
            if (TextUtils.equals(recentContacts.get(i).getRecentMessageId(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * position 从 1 数起的会话序号（MessageStatusObserver 传下标 + 1）；会话行排在任务对话之后。
     */
    void notifyItemChangedAt(int position) {
        if (adapter != null) {
            // For example, with 2 task dialogs, position 3 redraws adapter row 4.
            adapter.notifyItemChanged(taskDialogs.size() + position - 1);
        }
    }
}

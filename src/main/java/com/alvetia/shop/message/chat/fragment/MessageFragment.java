/*
 * Message list for one chat session. onViewCreated reads the session from the arguments, attaches
 * a MsgAdapter whose top fetch row loads pages of history from NIM, and subscribes to incoming
 * messages and EventBus events until the view is destroyed. The items list is the adapter's own
 * data, so each change here is followed by a notify. Sent text appears in the list at once and the
 * list is redrawn when the send result arrives; red-packet events update card attachments in
 * place. The host must supply "account" and "type" arguments and set the container id before
 * committing the fragment.
 */
package com.alvetia.shop.message.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.attachment.CardAttachment;
import com.alvetia.shop.message.chat.adapter.BaseViewHolder;
import com.alvetia.shop.message.chat.helper.SessionHelper;
import com.alvetia.shop.message.chat.redpacket.event.OpenRPEvent;
import com.alvetia.shop.message.chat.redpacket.event.RPMessageEvent;
import com.alvetia.shop.message.chat.view.loadmore.MsgListFetchLoadMoreView;
import com.alvetia.shop.message.module.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话消息列表与输入框：历史消息分页取自云信，新消息实时加入，输入的文字作为文本消息发出
 */
public class MessageFragment extends Fragment {
    /**
     * Page size for history; a shorter page means there is no older history.
     */
    private static final int LOAD_MESSAGE_COUNT = 20;

    protected String sessionId;
    protected SessionTypeEnum sessionType;

    /**
     * Read by BaseMessageActivity as the view to put this fragment in.
     */
    private int containerId;
    private boolean isSystemUser;
    private boolean inputEnabled = true;
    private RecyclerView messageListView;
    private View inputLayout;
    private EditText inputText;
    private MsgAdapter adapter;
    /**
     * The adapter keeps this very list, so adding here changes what it shows.
     */
    private final List<IMMessage> items = new ArrayList<>();

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public int getContainerId() {
        return containerId;
    }

    /**
     * 系统号不能回复，不显示输入框
     */
    public void setIsSystemUser(boolean isSystemUser) {
        this.isSystemUser = isSystemUser;
        // May run before the view exists; updateInputVisibility waits for inputLayout and
        // onViewCreated applies the value later.
        updateInputVisibility();
    }

    protected void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
        updateInputVisibility();
    }

    private void updateInputVisibility() {
        if (inputLayout != null) {
            // The input shows only when enabled and not a system account.
            inputLayout.setVisibility(inputEnabled && !isSystemUser ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // The arguments must have been set, with the session id under "account" and a
        // SessionTypeEnum under "type".
        sessionId = arguments.getString("account");
        sessionType = (SessionTypeEnum) arguments.getSerializable("type");

        messageListView = view.findViewById(R.id.message_list_view);
        messageListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MsgAdapter(messageListView, items);
        // 顶部的“加载更早的消息”一出现就取数据，第一次即取最近的消息
        adapter.setFetchMoreView(new MsgListFetchLoadMoreView());
        // The listener runs each time the fetch row is bound while its status is default.
        adapter.setOnFetchMoreListener(this::loadOlderMessages);
        messageListView.setAdapter(adapter);

        inputLayout = view.findViewById(R.id.message_input_layout);
        inputText = view.findViewById(R.id.message_input_text);
        view.findViewById(R.id.message_send_button).setOnClickListener(v -> sendText());
        // Applies any visibility set before the view existed.
        updateInputVisibility();

        // The observer is a field because unregistering in onDestroyView needs the same instance.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        // EventBus finds the onEventMainThread methods by name and calls them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen marks the session as read.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拆开红包后：更新红包卡片的状态，领取提示消息加入列表
     */
    public void onEventMainThread(OpenRPEvent event) {
        // Every card message with a matching uuid is marked open and given the event's status,
        // changing the attachment in place.
        for (IMMessage item : items) {
            if (TextUtils.equals(item.getUuid(), event.uuid) && item.getAttachment() instanceof CardAttachment) {
                ((CardAttachment) item.getAttachment()).setOpen(true);
                ((CardAttachment) item.getAttachment()).setStatus(event.status);
            }
        }
        // The message that records the opening is added only if it belongs to this session.
        if (event.open != null && isMyMessage(event.open)) {
            items.add(event.open);
            scrollToBottom();
        }
        // In-place attachment changes trigger no notification themselves, so the whole list is
        // redrawn.
        adapter.notifyDataSetChanged();
    }

    /**
     * 重新绘制消息列表（成员、好友资料变化后）
     */
    public void refreshMessageList() {
        // The adapter is null until onViewCreated, so this does nothing earlier.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 取列表最前面一条之前的消息，列表为空时取最近的消息
     */
    private void loadOlderMessages() {
        // Captured before the query, since items changes before the callback runs.
        boolean first = items.isEmpty();
        // With no messages, an empty anchor at the current time makes the query return the newest
        // page; otherwise the oldest shown message is the anchor.
        IMMessage anchor = first ? MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis()) : items.get(0);
        // fetchMoreComplete prepends the result in the order returned, so this call must yield
        // oldest-first order for the list to read chronologically.
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_MESSAGE_COUNT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
                        // Example: 20 results leave the row ready for another fetch; 7 results
                        // mark it as the end.
                        adapter.fetchMoreComplete(result, result.size() >= LOAD_MESSAGE_COUNT);
                        if (first) {
                            // The first page scrolls to the newest message at the bottom.
                            scrollToBottom();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure turns the top row into a retry row.
                        adapter.fetchMoreFailed();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        adapter.fetchMoreFailed();
                    }
                });
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = messages -> {
        boolean added = false;
        for (IMMessage message : messages) {
            // Messages for other sessions arrive here too and are skipped.
            if (isMyMessage(message)) {
                items.add(message);
                added = true;
                if (message.getAttachment() instanceof CardAttachment) {
                    // 群里有新红包，群信息（红包数、分红进度）随之变化
                    EventBus.getDefault().post(new RPMessageEvent());
                }
            }
        }
        // One notify and scroll per batch, only when something was added.
        if (added) {
            adapter.notifyDataSetChanged();
            scrollToBottom();
            // Unread counts are cleared only while the screen is resumed; otherwise onResume
            // clears them later.
            if (isResumed()) {
                NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
            }
        }
    };

    private boolean isMyMessage(IMMessage message) {
        // Both type and id must match, so a team and a one-to-one chat whose ids are the same
        // string stay apart.
        return message.getSessionType() == sessionType && TextUtils.equals(message.getSessionId(), sessionId);
    }

    private void sendText() {
        // Trimmed, so whitespace-only input is not sent.
        String text = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(sessionId, sessionType, text);
        // false means this is not a resend; the callbacks only redraw, since the message is
        // already in items.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "发送失败");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are handled like a failure with code 1000.
                onFailed(1000);
            }
        });
        // Added before the send completes, so the message shows at once.
        items.add(message);
        adapter.notifyDataSetChanged();
        inputText.setText("");
        scrollToBottom();
    }

    private void scrollToBottom() {
        // The count includes the fetch row, so a list with only that row scrolls to position 0.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * 消息列表适配器：每种消息行由 SessionHelper 登记的 MsgViewHolder 绘制
     */
    static class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

        MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
            super(recyclerView, data);
            // View types are indexes in SessionHelper's holder list, and every type uses the same
            // frame layout.
            List<Class<? extends MsgViewHolderBase>> holders = SessionHelper.getViewHolders();
            for (int i = 0; i < holders.size(); i++) {
                addItemType(i, R.layout.message_item_frame, holders.get(i));
            }
        }

        @Override
        protected int getViewType(IMMessage message) {
            // The type is the index of the holder class chosen for the message, so that class must
            // be in the list.
            return SessionHelper.getViewHolders().indexOf(SessionHelper.getViewHolder(message));
        }

        @Override
        protected String getItemKey(IMMessage message) {
            // The uuid key gives each message its own holder instance across rebinds.
            return message.getUuid();
        }
    }
}

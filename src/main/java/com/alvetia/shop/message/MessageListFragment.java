/*
 * Hosts the message tab and swaps its body by login and group state. With no user id it removes
 * both child fragments and shows the no-login view. Otherwise it shows the recent-conversations
 * fragment if the user has joined a group, or the group fragment if not. It registers with
 * EventBus when its view is created, unregisters in onDestroy, and re-checks on GroupPosition
 * events and on RefreshEvent values 0 and 1. The title button's action and text follow the same
 * joined-group check.
 */
package com.alvetia.shop.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alvetia.common.Logger;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.R;
import com.alvetia.shop.UnreadCountListener;
import com.alvetia.shop.main.HomeBaseFragment;
import com.alvetia.shop.message.group.CreateGroupActivity;
import com.alvetia.shop.message.group.NearbyGroupGuideDialog;
import com.alvetia.shop.message.group.NearbyGroupActivity;
import com.alvetia.shop.message.group.invite.InviteManager;
import com.alvetia.shop.message.group.position.GroupPosition;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.event.RefreshEvent;

public class MessageListFragment extends HomeBaseFragment {

    private TextView titleView;
    private MessageRecentFragment recentFragment;
    private MessageGroupFragment groupFragment;
    private MessageNoLoginView noLoginView;
    private UserAccountStore loginHelper;
    UnreadCountListener pageListener;

    /**
     * Both child references are nulled after removal, so switchContentFragment creates fresh
     * instances after the next login.
     */
    private void refreshContent() {
        if (!UserHelper.hasUserId(mContext)) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (recentFragment != null) {
                transaction.remove(recentFragment);
                recentFragment = null;
            }
            if (groupFragment != null) {
                transaction.remove(groupFragment);
                groupFragment = null;
            }
            transaction.commitAllowingStateLoss();
            titleView.setVisibility(View.GONE);
            noLoginView.setVisibility(View.VISIBLE);
        } else {
            switchContentFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initViews(View view) {
        loginHelper = UserAccountStore.getInstance(mContext);
        titleView = view.findViewById(R.id.title_right_text);
        // The check runs on each click, so the target follows the current group state rather than
        // the state at setup.
        titleView.setOnClickListener(v -> {
            if (loginHelper.hasJoinedGroup()) {
                NearbyGroupActivity.start(mContext);
            } else {
                CreateGroupActivity.start(mContext);
            }
        });
        noLoginView = view.findViewById(R.id.no_login_view);
    }

    public void setPageListener(UnreadCountListener listener) {
        pageListener = listener;
    }

    @Override
    protected void doOnPause() {
        super.doOnPause();
        Logger.logInfo("linfeng", "222222-->doOnPause");
    }

    @Override
    protected void doOnResume() {
        super.doOnResume();
        Logger.logInfo("linfeng", "222222-->doOnResume");
    }

    /**
     * Does nothing until the recent fragment exists, which is only while a user is logged in and
     * has joined a group.
     */
    public void refreshRecent() {
        if (recentFragment != null) {
            recentFragment.refreshAdapter();
        }
    }

    /**
     * Uses replace, so whichever child is in the container is swapped out. The other child's
     * reference is nulled, so switching back builds a new instance. commitAllowingStateLoss lets
     * the swap go through even after state has been saved.
     */
    public void switchContentFragment() {
        noLoginView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (loginHelper.hasJoinedGroup()) {
            if (recentFragment == null) {
                recentFragment = new MessageRecentFragment();
                recentFragment.setUnreadCountListener(new MessageListUnreadListener(this));
            }
            transaction.replace(R.id.fragment_container, recentFragment);
            groupFragment = null;
            titleView.setText("附近的小组");
            // The guide dialog is offered only when no join group id is stored and no invite
            // request is in progress. It is shown through showOncePerDay.
            if (TextUtils.isEmpty(loginHelper.getJoinGroupId()) && !InviteManager.requesting) {
                NearbyGroupGuideDialog dialog = new NearbyGroupGuideDialog(mContext);
                dialog.showOncePerDay();
            }
        } else {
            if (groupFragment == null) {
                groupFragment = new MessageGroupFragment();
            }
            transaction.replace(R.id.fragment_container, groupFragment);
            titleView.setVisibility(View.VISIBLE);
            recentFragment = null;
            titleView.setText("创建小组");
        }
        transaction.commitAllowingStateLoss();

    }


    @Override
    public void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers onEventMainThread calls on the main thread. Any non-null GroupPosition
     * triggers a re-check, whatever it holds.
     */
    public void onEventMainThread(GroupPosition groupPosition) {
        if (groupPosition != null) {
            switchContentFragment();
        }
    }

    public void onEventMainThread(RefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            int type = refreshEvent.value;
            // Other RefreshEvent values are ignored.
            if (type == 1 || type == 0) {
                refreshContent();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        refreshContent();
    }

    @Override
    protected String useType() {
        return HIDE_SHOW;
    }
}

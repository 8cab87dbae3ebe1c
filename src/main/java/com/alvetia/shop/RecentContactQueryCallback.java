package com.alvetia.shop;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 云信消息数量监听
 */
class RecentContactQueryCallback extends RequestCallbackWrapper<List<RecentContact>> {

    final MainActivity activity;

    RecentContactQueryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
        if (code == 200 && recents != null) {
            int unreadNum = 0;
            for (RecentContact r : recents) {
                unreadNum += r.getUnreadCount();
            }
            activity.setUnreadBadge(unreadNum);
        }
    }
}

package com.alvetia.shop;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 会话消息变化监听
 */
class RecentContactsObserver implements Observer<List<RecentContact>> {

    final MainActivity activity;

    RecentContactsObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(List<RecentContact> messages) {
        activity.refreshUnreadCount();
    }
}

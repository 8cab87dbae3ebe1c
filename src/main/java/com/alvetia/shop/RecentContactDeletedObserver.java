package com.alvetia.shop;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RecentContact;

class RecentContactDeletedObserver implements Observer<RecentContact> {

    final MainActivity activity;

    RecentContactDeletedObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(RecentContact recentContact) {
        activity.refreshUnreadCount();
    }
}

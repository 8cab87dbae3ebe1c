/*
 * Refreshes the recent-conversations fragment's display items, passing false, whenever user info
 * changes, regardless of which accounts are listed.
 */
package com.alvetia.shop.message;

import com.alvetia.shop.message.module.user.UserInfoObserver;

import java.util.List;

class RecentUserInfoObserver implements UserInfoObserver {

    final MessageRecentFragment fragment;

    RecentUserInfoObserver(MessageRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUserInfoChanged(List<String> accounts) {
        fragment.refreshDisplayItems(false);
    }
}

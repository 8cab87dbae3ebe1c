/*
 * Empty-view retry: reloads nearby groups from page 1 via loadPage, without the refresh flag.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.view.EmptyViewHolder;

class NearbyRetryListener implements EmptyViewHolder.RefreshCallback {
    final NearbyGroupActivity activity;

    NearbyRetryListener(NearbyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadPage(false, 1);
    }
}

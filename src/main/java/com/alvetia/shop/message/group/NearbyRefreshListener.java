package com.alvetia.shop.message.group;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class NearbyRefreshListener implements OnRefreshListener {
    final NearbyGroupActivity activity;

    NearbyRefreshListener(NearbyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Reloads from page 1 with the refresh flag set. While a load is running, loadPage only
        // ends the refresh.
        activity.loadPage(true, 1);
    }
}

package com.alvetia.shop.message.group;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.d.d_2;

class NearbyRefreshListener implements d_2 {
    final NearbyGroupActivity activity;

    NearbyRefreshListener(NearbyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        // Reloads from page 1 with the refresh flag set. loadPage ignores the call while a load is
        // running.
        activity.loadPage(true, 1);
    }
}

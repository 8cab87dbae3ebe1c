package com.alvetia.shop.message.group;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.d.d_2;

class CreateGroupRefreshListener implements d_2 {
    final CreateGroupActivity activity;

    CreateGroupRefreshListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull com.scwang.smartrefresh.layout.a.j refreshLayout) {
        // Reloads from page 1 with the refresh flag set. loadPage is a no-op while a load is
        // running.
        activity.loadPage(true, 1);
    }
}

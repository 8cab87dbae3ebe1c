/*
 * Hands each pull gesture to TaskCenterActivity.loadTasks. TaskCenterCallback later calls
 * finishRefresh on the same layout to stop the header animation.
 */
package com.alvetia.shop.task;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

// Pull-to-refresh reloads the task list without showing the loading view
class TaskCenterRefreshListener implements OnRefreshListener {

    final TaskCenterActivity activity;

    TaskCenterRefreshListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadTasks(true);
    }
}

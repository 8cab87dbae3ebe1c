/*
 * Lets the loading view's empty-state retry reload the task list with isRefresh false, so the
 * loading view shows again.
 */
package com.alvetia.shop.task;

import com.alvetia.common.view.EmptyViewHolder;

class TaskCenterRetryListener implements EmptyViewHolder.RefreshCallback {

    final TaskCenterActivity activity;

    TaskCenterRetryListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadTasks(false);
    }
}

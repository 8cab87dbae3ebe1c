package com.alvetia.shop.task;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d_2;

// Pull-to-refresh reloads the task list without showing the loading view
class TaskCenterRefreshListener implements d_2 {

    final TaskCenterActivity activity;

    TaskCenterRefreshListener(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        // Passes true, so TaskService skips onStart and the loading view stays hidden.
        activity.loadTasks(true);
    }
}

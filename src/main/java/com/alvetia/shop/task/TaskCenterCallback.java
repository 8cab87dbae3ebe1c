/*
 * Applies the task-list response to TaskCenterActivity's fields. On either outcome it ends the
 * load guard and any pull-to-refresh animation.
 */
package com.alvetia.shop.task;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.task.TaskCenterBean;

class TaskCenterCallback implements BaseNetRequest.TaskCallback {

    final TaskCenterActivity activity;

    TaskCenterCallback(TaskCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object errorObject) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        // On failure an empty list shows the empty view, while a non-empty one keeps the previous
        // tasks visible.
        if (activity.tasks.size() <= 0) {
            activity.loadingView.showEmpty(true);
        } else {
            activity.loadingView.hideAll();
        }
    }

    @Override
    public void onStart(Object beanBase) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onSuccess(Object beanBase) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        activity.loadingView.hideAll();

        TaskCenterBean centerBean = (TaskCenterBean) beanBase;

        // Cleared before refilling so that a reload replaces the groups instead of appending to
        // them. body is non-null here because TaskCenterResponse sends a null body to onFail.
        activity.tasks.clear();

        if (centerBean.body.size() <= 0) {
            activity.loadingView.showEmpty(true);
        } else {
            activity.tasks.addAll(centerBean.body);
        }
        activity.adapter.notifyDataSetChanged();
    }
}

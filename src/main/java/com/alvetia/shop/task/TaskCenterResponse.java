/*
 * Adapts the Volley result of the task-list request to a TaskCallback. A successful bean with a
 * non-null body goes to onSuccess; any other bean, or a network error, goes to onFail.
 */
package com.alvetia.shop.task;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.task.TaskCenterBean;

class TaskCenterResponse extends RequestFactory.BeanCallback<TaskCenterBean> {

    final TaskService service;
    final BaseNetRequest.TaskCallback callback;

    TaskCenterResponse(TaskService service, BaseNetRequest.TaskCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(TaskCenterBean response) {
        super.onResponse(response);
        // A successful response with an empty body still counts as success here; the activity then
        // shows the empty view.
        if (response.isSuccess() && response.body != null) {
            callback.onSuccess(response);
        } else {
            callback.onFail(response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onFail(error);
    }

    @Override
    public void onAsyncResponse(TaskCenterBean response) {

    }
}

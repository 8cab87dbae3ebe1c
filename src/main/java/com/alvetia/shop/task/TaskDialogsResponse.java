/*
 * Routes the dialogs response to a TaskCallback. It counts as success only when the bean is
 * successful and holds at least one dialog.
 */
package com.alvetia.shop.task;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.task.TaskDialogsBean;

class TaskDialogsResponse extends RequestFactory.BeanCallback<TaskDialogsBean> {

    final TaskService service;
    final BaseNetRequest.TaskCallback callback;

    TaskDialogsResponse(TaskService service, BaseNetRequest.TaskCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResponse(TaskDialogsBean response) {
        super.onResponse(response);
        if (response.isSuccess()) {
            if (response.body != null && response.body.size() > 0) {
                callback.onSuccess(response);
                return;
            }
        }
        // Empty or unsuccessful beans arrive here as the bean itself. DialogsCallback then reports
        // them with true but does not cache them.
        callback.onFail(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onFail(error);
    }

    @Override
    public void onAsyncResponse(TaskDialogsBean response) {

    }
}

/*
 * Reports a leave-group request by its status. On success, the listener's onSuccess gets the
 * entire RespStatusResultBean, and on a failed status onFail gets that bean. A transport-level
 * VolleyError is handed to onFail unchanged.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;

class LeaveGroupCallback extends RequestFactory.BeanCallback<RespStatusResultBean> {

    final GroupApi api;
    final BaseNetRequest.TaskCallback listener;

    LeaveGroupCallback(GroupApi api, BaseNetRequest.TaskCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onAsyncResponse(RespStatusResultBean response) {

    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        listener.onFail(error);
    }

    @Override
    public void onResponse(RespStatusResultBean response) {
        // The base handling runs before the listener is called.
        super.onResponse(response);
        if (response.isSuccess()) {
            listener.onSuccess(response);
        } else {
            listener.onFail(response);
        }
    }

}

/*
 * Converts a join-group response, parsed as the same CreateGroupBean used for creation, into a
 * listener outcome. body.group goes to onSuccess only on a success status with both body and group
 * present. Every other case, including a VolleyError, goes to onFail with the bean or the error.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.message.group.CreateGroupBean;

class JoinGroupCallback extends RequestFactory.BeanCallback<CreateGroupBean> {

    final GroupApi api;
    final BaseNetRequest.TaskCallback listener;

    JoinGroupCallback(GroupApi api, BaseNetRequest.TaskCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onAsyncResponse(CreateGroupBean response) {

    }

    @Override
    public void onResponse(CreateGroupBean response) {
        super.onResponse(response);
        if (response.isSuccess()) {
            CreateGroupBean.CreateGroupBody body = response.body;
            // A missing body or a missing group turns a successful status into a failure.
            if (body != null && body.group != null) {
                listener.onSuccess(body.group);
            } else {
                listener.onFail(response);
            }
        } else {
            listener.onFail(response);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        listener.onFail(error);
    }

}

/*
 * Converts a group video response into a listener outcome. The GroupVideoBody reaches onSuccess
 * only when the bean reports success and carries a body. A failed status, a missing body or a
 * VolleyError goes to onFail carrying that object.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.message.group.GroupVideoBean;

class GroupVideoCallback extends RequestFactory.BeanCallback<GroupVideoBean> {

    final GroupApi api;
    final BaseNetRequest.TaskCallback listener;

    GroupVideoCallback(GroupApi api, BaseNetRequest.TaskCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onAsyncResponse(GroupVideoBean response) {

    }

    @Override
    public void onResponse(GroupVideoBean response) {
        super.onResponse(response);
        if (response.isSuccess()) {
            GroupVideoBean.GroupVideoBody body = response.body;
            // A success status without a body is reported as a failure, passing the bean rather
            // than null.
            if (body != null) {
                listener.onSuccess(body);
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

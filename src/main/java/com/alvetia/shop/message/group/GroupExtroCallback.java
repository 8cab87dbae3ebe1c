/*
 * Converts a group extra-info response into a listener outcome. onSuccess receives the
 * GroupExtroBody itself only when the bean reports success and has a body. A failed bean, a
 * missing body or a VolleyError each go to onFail with that object.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;

class GroupExtroCallback extends RequestFactory.BeanCallback<GroupExtroBean> {

    final GroupApi api;
    final BaseNetRequest.TaskCallback listener;

    GroupExtroCallback(GroupApi api, BaseNetRequest.TaskCallback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onAsyncResponse(GroupExtroBean response) {

    }

    @Override
    public void onResponse(GroupExtroBean response) {
        super.onResponse(response);
        if (response.isSuccess()) {
            GroupExtroBean.GroupExtroBody body = response.body;
            // A success status with a null body is still reported as failure, so onSuccess never
            // receives null from here.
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

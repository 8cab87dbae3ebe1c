/*
 * Adapts the invite-code binding response to a TaskCallback. A successful bean with a body passes
 * just the body to onSuccess, and anything else goes to onFail.
 */
package com.alvetia.shop.user;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.user.InviteCodeBean;

class BindInviteCallback extends RequestFactory.BeanCallback<InviteCodeBean> {

    final UserApi userApi;
    final BaseNetRequest.TaskCallback callback;

    BindInviteCallback(UserApi userApi, BaseNetRequest.TaskCallback callback){
        this.userApi = userApi;
        this.callback = callback;
    }

    @Override
    public void onResponse(InviteCodeBean response) {
        super.onResponse(response);
        // Unlike the login callbacks, onSuccess receives response.body rather than the whole bean.
        // A failed bean is still passed whole to onFail, so its status can be read.
        if (response.isSuccess() && response.body != null) {
            callback.onSuccess(response.body);
        } else {
            callback.onFail(response);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Transport errors carry no bean, so onFail gets null.
        callback.onFail(null);
    }

    @Override
    public void onAsyncResponse(InviteCodeBean response) {

    }
}

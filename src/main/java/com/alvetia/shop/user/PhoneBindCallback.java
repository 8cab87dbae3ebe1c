/*
 * Maps the phone-binding response onto a TaskCallback. A bean with a successful status goes to
 * onSuccess, an unsuccessful bean goes to onFail, and a transport error calls onFail(null).
 */
package com.alvetia.shop.user;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;

class PhoneBindCallback extends RequestFactory.BeanCallback<RespStatusResultBean> {
    final UserApi userApi;
    final BaseNetRequest.TaskCallback callback;

    PhoneBindCallback(UserApi userApi, BaseNetRequest.TaskCallback callback){
        this.userApi = userApi;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        callback.onFail(null);
    }

    @Override
    public void onResponse(RespStatusResultBean response) {
        super.onResponse(response);
        // Only the status is checked. No body is required, unlike the login and invite callbacks.
        if (response.isSuccess()) {
            callback.onSuccess(response);
        } else {
            callback.onFail(response);
        }
    }

    @Override
    public void onAsyncResponse(RespStatusResultBean response) {

    }
}

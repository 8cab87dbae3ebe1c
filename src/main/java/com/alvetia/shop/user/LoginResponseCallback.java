/*
 * Turns the login response into a TaskCallback result. Success requires a successful status, a
 * body and a non-empty access token, and the whole bean is passed on.
 */
package com.alvetia.shop.user;

import android.text.TextUtils;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.user.UserLoginBean;

class LoginResponseCallback extends RequestFactory.BeanCallback<UserLoginBean> {

    final UserApi userApi;
    final BaseNetRequest.TaskCallback callback;

    LoginResponseCallback(UserApi userApi, BaseNetRequest.TaskCallback callback){
        this.userApi = userApi;
        this.callback = callback;
    }

    @Override
    public void onResponse(UserLoginBean response) {
        super.onResponse(response);
        // A successful status without a token still counts as a failure, so onSuccess never
        // delivers a login bean that lacks access_token.
        if (response.isSuccess() && response.body != null
                && !TextUtils.isEmpty(response.body.access_token)) {
            callback.onSuccess(response);
        } else {
            callback.onFail(response);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Network-level errors produce onFail(null), while a server-side failure passes the bean,
        // which lets callers tell the two apart.
        callback.onFail(null);
    }

    @Override
    public void onAsyncResponse(UserLoginBean response) {

    }
}

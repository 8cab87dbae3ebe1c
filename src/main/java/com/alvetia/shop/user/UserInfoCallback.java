/*
 * Handles the profile response. It writes the token the request used into the body's access_token
 * and then passes the bean to onSuccess, so callers can treat the result like a login result. Any
 * failure, whether from the server or the transport, reports onFail(null).
 */
package com.alvetia.shop.user;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.user.UserLoginBean;

/**
 * 获取用户信息回调
 */
class UserInfoCallback extends RequestFactory.BeanCallback<UserLoginBean> {

    final UserApi userApi;
    final BaseNetRequest.TaskCallback callback;
    final String token;

    UserInfoCallback(UserApi userApi, BaseNetRequest.TaskCallback callback, String token){
        this.userApi = userApi;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void onResponse(UserLoginBean response) {
        super.onResponse(response);
        if (response.isSuccess() && response.body != null) {
            // Overwrites whatever access_token the body held with the token the request sent.
            response.body.access_token = token;
            callback.onSuccess(response);
        } else {
            // A failed response also reports null, the same as a transport error.
            callback.onFail(null);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        callback.onFail(null);
    }

    @Override
    public void onAsyncResponse(UserLoginBean response) {

    }
}

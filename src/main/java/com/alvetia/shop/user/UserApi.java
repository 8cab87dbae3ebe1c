/*
 * Wraps the user-account endpoints as asynchronous network calls. Without a callback, a public
 * method does nothing. Otherwise it calls the callback's onStart, builds a parameter map and hands
 * it to RequestFactory. With the map goes a per-endpoint BeanCallback that turns the response into
 * onSuccess or onFail. Requests that carry a token read it from UserAccountStore at the time of
 * the call.
 */
package com.alvetia.shop.user;

import android.content.Context;

import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.data.bean.user.InviteCodeBean;
import com.alvetia.shop.data.bean.user.UserLoginBean;

import java.util.HashMap;

public class UserApi extends BaseNetRequest {

    private Context context;

    public UserApi(Context context){
        // Falls back to the application context when the given context is null.
        this.context = context == null? ApplicationManager.appContext : context;
    }

    /**
     * 登录
     */
    public void login(String query, TaskCallback callback) {
        // Without a callback there is nowhere to report results, so no request is sent and onStart
        // is not called.
        if (callback == null) return;
        callback.onStart(null);
        HashMap<String, String> params = new HashMap<>();
        // The caller-prepared query is sent as a single "data" POST field.
        params.put("data", query);
        RequestFactory.sendPostRequest(TAG, context, "https://api.shop.example/ucs/api/user/login", params,
                UserLoginBean.class, new LoginResponseCallback(this, callback));
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String query, TaskCallback callback){
        if (callback == null) return;
        callback.onStart(null);
        HashMap<String,String> params = new HashMap<>();
        params.put("data", query);
        // The token is read from storage at each call; this object does not cache it.
        params.put("token", UserAccountStore.getInstance(context).getToken());
        RequestFactory.sendPostRequest(TAG, context, "https://api.shop.example/ucs/api/user/bind", params,
                RespStatusResultBean.class, new PhoneBindCallback(this, callback));
    }

    /**
     * 发送验证码
     */
    public void sendSmsCode(String query, TaskCallback callback){
        if(callback == null) return;
        HashMap<String, String> params = new HashMap<>();
        // BindPhoneActivity passes the JSON-encoded phone here, and it is sent as a GET query
        // parameter.
        params.put("phone", query);
        callback.onStart(null);
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/sendsmscode", params,
                RespStatusResultBean.class, new SendSmsCodeCallback(this, callback));
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(HashMap<String,String> params,TaskCallback callback){
        if(callback == null) return;
        callback.onStart(null);
        // The caller's map is sent as given; this method adds no token.
        RequestFactory.sendPostRequest(TAG, context, "https://api.shop.example/ucs/api/user/update", params,
                RespStatusResultBean.class, new UpdateUserInfoCallback(this, callback));
    }

    /**
     * 绑定邀请码
     */
    public void bindInviteCode(String code, TaskCallback callback){
        if(callback == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("inviteCode",code);
        callback.onStart(null);
        // The response is parsed as an InviteCodeBean, and BindInviteCallback hands only its body
        // to onSuccess.
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/invite/bind", params,
                InviteCodeBean.class, new BindInviteCallback(this, callback));
    }

    /**
     * 获取个人信息
     * @param callback 回调
     */
    public void getUserInfo(TaskCallback callback){
        if (callback == null) return;

        // The same token is handed to UserInfoCallback, which copies it into the returned body's
        // access_token, so the result looks like a login response.
        String token = UserAccountStore.getInstance(context).getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);

        callback.onStart(null);
        RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ucs/api/user/info", params,
                UserLoginBean.class, new UserInfoCallback(this, callback, token));
    }

}

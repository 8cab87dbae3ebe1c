/*
 * Completes the login request issued by UserHelper.bindPhone. On success it tags the returned user
 * data with the login type given at construction. saveUserAndLogin then stores it, starts the NIM
 * login and posts a refresh event before the optional UserOperationCallback hears true. On failure
 * the callback hears false first, then a toast shows the server description or a network-error
 * text.
 */
package com.alvetia.shop.user;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.user.UserDataBean;
import com.alvetia.shop.data.bean.user.UserLoginBean;

final class PhoneLoginCallback implements BaseNetRequest.TaskCallback {
    final UserHelper.UserOperationCallback callback;
    final Context context;
    final String loginType;

    PhoneLoginCallback(UserHelper.UserOperationCallback callback, Context context, String loginType) {
        this.callback = callback;
        this.context = context;
        this.loginType = loginType;
    }

    @Override
    public void onStart(Object data) {
        if (null != callback) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(Object data) {
        UserLoginBean bean = (UserLoginBean) data;
        ToastUtil.showToast(context, context.getResources().getString(R.string.login_ok_tips));
        UserDataBean userDataBean = bean.body;
        // The login type has to be set before saveUserAndLogin, which writes bean.loginType into
        // the account store.
        userDataBean.loginType = loginType;
        UserHelper.saveUserAndLogin(context, userDataBean);
        if (null != callback) {
            callback.onResult(true);
        }
    }

    @Override
    public void onFail(Object data) {
        if (null != callback) {
            callback.onResult(false);
        }
        RespStatusResultBean bean = (UserLoginBean) data;
        String reason = context.getResources().getString(R.string.common_network_error);
        if (bean != null && !TextUtils.isEmpty(bean.getDesc())) {
            reason = bean.getDesc();
        }
        ToastUtil.showToast(context, reason);
    }
}

/*
 * Receives the outcome of the NIM login started by UserHelper.loginNim. Every successful login
 * passes its account to NimUIKit. Only non-silent logins also post a StatusEvent: code 0 on
 * success, and code 1 on both failure and exception. Silent logins therefore give listeners no
 * signal either way.
 */
package com.alvetia.shop.user;

import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.user.event.StatusEvent;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import de.greenrobot.event.EventBus;

final class NimLoginCallback implements RequestCallback<LoginInfo> {
    final boolean silent;

    NimLoginCallback(boolean isSilentLogin) {
        this.silent = isSilentLogin;
    }

    @Override
    public void onSuccess(LoginInfo param) {
        NimUIKit.loginSuccess(param.getAccount());
        if (!silent) {
            StatusEvent statusEvent = new StatusEvent(0);
            EventBus.getDefault().post(statusEvent);
        }
    }

    @Override
    public void onFailed(int code) {
        if (!silent) {
            StatusEvent statusEvent = new StatusEvent(1);
            EventBus.getDefault().post(statusEvent);
        }
    }

    @Override
    public void onException(Throwable exception) {
        if (!silent) {
            StatusEvent statusEvent = new StatusEvent(1);
            EventBus.getDefault().post(statusEvent);
        }
    }
}

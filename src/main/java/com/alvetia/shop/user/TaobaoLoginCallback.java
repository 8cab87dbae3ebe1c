/*
 * Turns a successful Taobao SDK login into a server request chosen by mode, built from the nick,
 * open id and avatar. Failures go straight to a toast and to the optional UserOperationCallback.
 */
package com.alvetia.shop.user;

import android.content.Context;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alvetia.common.crypto.JsonUtils;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.data.bean.user.QuestTaoBaoData;

final class TaobaoLoginCallback implements AlibcLoginCallback {
    final int mode;
    final Context context;
    final UserHelper.UserOperationCallback callback;

    TaobaoLoginCallback(int mode, Context context, UserHelper.UserOperationCallback callback) {
        this.mode = mode;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.showToast(context, msg);
        if (null != callback) {
            callback.onResult(false);
        }
    }

    @Override
    public void onSuccess(int loginResult, String openId, String userNick) {
        // The avatar stays an empty string when the SDK has no session.
        String headImg = "";
        if (AlibcLogin.getInstance().getSession() != null) {
            headImg = AlibcLogin.getInstance().getSession().avatarUrl;
        }
        QuestTaoBaoData taoBaoData = new QuestTaoBaoData(userNick, openId, headImg);
        String data = taoBaoData.beanToGson();
        // Mode 2 goes through bindThirdParty with platform taobao, sending the encoded JSON and
        // keeping the raw JSON as bind data. Any other mode goes through bindPhone, which logs in
        // with the encoded JSON under login type taobao.
        if (mode == 2) {
            UserHelper.bindThirdParty(context, JsonUtils.encode(data), data, "taobao", callback);
        } else {
            UserHelper.bindPhone(context, JsonUtils.encode(data), "taobao", callback);
        }
    }
}

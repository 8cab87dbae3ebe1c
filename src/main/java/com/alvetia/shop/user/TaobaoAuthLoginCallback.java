/*
 * Finishes the Taobao login shown by UserHelper.openTaobaoAuth. On success it opens the stored
 * authorization URL in TBOauthWebViewActivity; on failure it only toasts the SDK message.
 */
package com.alvetia.shop.user;

import android.content.Context;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alvetia.common.toast.ToastUtil;

final class TaobaoAuthLoginCallback implements AlibcLoginCallback {
    final Context context;
    final String url;

    TaobaoAuthLoginCallback(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void onSuccess(int loginResult, String openId, String userNick) {
        TBOauthWebViewActivity.startActivity(context, url);
    }
}

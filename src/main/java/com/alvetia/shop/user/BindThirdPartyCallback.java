/*
 * Reports the outcome of a third-party bind request made by UserHelper.bindThirdParty. It forwards
 * start and result to the optional UserOperationCallback and shows a toast. On success it records
 * the bind data for the platform through saveBindAccount.
 */
package com.alvetia.shop.user;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;

final class BindThirdPartyCallback implements BaseNetRequest.TaskCallback {
    final UserHelper.UserOperationCallback callback;
    final Context context;
    final String platform;
    final String bindData;

    BindThirdPartyCallback(UserHelper.UserOperationCallback callback, Context context, String platform, String bindData) {
        this.callback = callback;
        this.context = context;
        this.platform = platform;
        this.bindData = bindData;
    }

    @Override
    public void onStart(Object data) {
        if (null != callback) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.showToast(context, "绑定成功");
        // platform selects which stored bind field receives bindData. saveBindAccount handles only
        // phone and taobao, so any other platform stores nothing but still triggers its
        // RefreshEvent.
        UserHelper.saveBindAccount(context, platform, bindData);
        if (null != callback) {
            callback.onResult(true);
        }
    }

    @Override
    public void onFail(Object data) {
        // The callback hears the failure before the toast, and the server description replaces the
        // fixed failure text only when it is non-empty.
        if (null != callback) {
            callback.onResult(false);
        }
        RespStatusResultBean bean = (RespStatusResultBean) data;
        String reason = "绑定失败";
        if (bean != null && !TextUtils.isEmpty(bean.getDesc())) {
            reason = bean.getDesc();
        }
        ToastUtil.showToast(context, reason);
    }
}

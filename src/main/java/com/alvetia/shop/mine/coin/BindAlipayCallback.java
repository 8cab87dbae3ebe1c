/*
 * Handles the account-binding request for BindAlipayActivity. A loading dialog covers the request.
 * Success shows a toast, posts a BindSuccessEvent on the default EventBus and closes the screen;
 * failure shows a toast with a message.
 */
package com.alvetia.shop.mine.coin;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;

class BindAlipayCallback implements BaseNetRequest.TaskCallback {
    final BindAlipayActivity activity;

    BindAlipayCallback(BindAlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        activity.loadingDialog.showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingDialog.dismiss();

        ToastUtil.showToast(activity.mActivity, "绑定成功");
        // Posted before close, so subscribers such as WithdrawMoneyActivity.onEvent learn of the
        // new account and reload withdraw info.
        EventBus.getDefault().post(new BindSuccessEvent());
        activity.close();
    }

    @Override
    public void onFail(Object data) {
        activity.loadingDialog.dismiss();
        // The fixed failure text is used only when data is not a RespStatusResultBean or its desc
        // is empty; otherwise the server's desc is shown.
        String text = "绑定失败";
        if (data instanceof RespStatusResultBean) {
            RespStatusResultBean result = (RespStatusResultBean) data;
            if (!TextUtils.isEmpty(result.getDesc())) {
                text = result.getDesc();
            }
        }
        ToastUtil.showToast(activity.mActivity, text);
    }
}

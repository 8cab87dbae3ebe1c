/*
 * Reports a withdrawal submit to WithdrawMoneyActivity: success goes on to onWithdrawSuccess, and
 * failure shows a toast.
 */
package com.alvetia.shop.mine.coin;

import android.text.TextUtils;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;

class WithdrawSubmitCallback implements BaseNetRequest.TaskCallback {
    final WithdrawMoneyActivity activity;

    WithdrawSubmitCallback(WithdrawMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        activity.loadingView.showEmpty();
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingFinish();
        activity.loadingView.hideLoading();
        activity.onWithdrawSuccess();
    }

    @Override
    public void onFail(Object data) {
        activity.loadingFinish();
        activity.loadingView.hideLoading();
        // The server's desc replaces this default only when the failure data is a
        // RespStatusResultBean with a non-empty desc. Any other data keeps the default message.
        String errMsg = "提现失败";
        if (data instanceof RespStatusResultBean) {
            RespStatusResultBean bean = (RespStatusResultBean) data;
            if (!TextUtils.isEmpty(bean.getDesc())) {
                errMsg = bean.getDesc();
            }
        }
        ToastUtil.showToast(activity.mActivity, errMsg);
    }
}

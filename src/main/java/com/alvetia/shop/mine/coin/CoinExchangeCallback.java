/*
 * Handles the coin exchange submission. The loading view covers the request. Success hands over to
 * the activity's onExchangeSuccess; failure shows a toast with the server's desc or a fixed
 * failure text. Both outcomes first call loadingFinish and hide the loading view.
 */
package com.alvetia.shop.mine.coin;

import android.text.TextUtils;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;

class CoinExchangeCallback implements BaseNetRequest.TaskCallback {
    final CoinExchangeActivity activity;

    CoinExchangeCallback(CoinExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingFinish();
        activity.loadingView.hideAll();
        activity.onExchangeSuccess();
    }

    @Override
    public void onFail(Object data) {
        activity.loadingFinish();
        activity.loadingView.hideAll();

        // This fallback text is replaced only when data is a RespStatusResultBean with a non-empty
        // desc.
        String text = "兑换失败";
        if (data instanceof RespStatusResultBean) {
            RespStatusResultBean result = (RespStatusResultBean) data;
            if (!TextUtils.isEmpty(result.getDesc())) {
                text = result.getDesc();
            }
        }

        ToastUtil.showToast(activity.mActivity, text);
    }
}

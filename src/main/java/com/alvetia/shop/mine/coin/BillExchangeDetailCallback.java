/*
 * Drives a bill detail screen through one exchange-detail request. Start shows the activity's
 * loading view. Either outcome hides that view and calls loadingFinish before handing data to
 * showExchangeDetail.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.BillExchangeDetailBean;

/**
 * Failure hands null to showExchangeDetail, so the activity must accept a missing body.
 */
class BillExchangeDetailCallback implements BaseNetRequest.TaskCallback {
    final BillDetailActivity activity;

    BillExchangeDetailCallback(BillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingView.hideAll();
        activity.loadingFinish();
        // The data passed to onSuccess must be a BillExchangeDetailBody, or null; any other type
        // makes this cast throw ClassCastException.
        activity.showExchangeDetail((BillExchangeDetailBean.BillExchangeDetailBody) data);
    }

    @Override
    public void onFail(Object data) {
        activity.loadingView.hideAll();
        activity.loadingFinish();
        activity.showExchangeDetail(null);
    }
}

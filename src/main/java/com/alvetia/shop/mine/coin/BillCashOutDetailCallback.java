/*
 * Drives the cash-out request of the bill detail screen. The loading view is shown when the
 * request starts. Both outcomes hide it and call the activity's loadingFinish before rendering the
 * result.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.BillCashOutDetailBean;

/**
 * Failure hands null to showCashOutDetail, so the activity must accept a missing body.
 */
class BillCashOutDetailCallback implements BaseNetRequest.TaskCallback {
    final BillDetailActivity activity;

    BillCashOutDetailCallback(BillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingView.hideAll();
        // loadingFinish runs before showCashOutDetail on both paths, so the activity's loading
        // state ends even if rendering throws.
        activity.loadingFinish();
        activity.showCashOutDetail((BillCashOutDetailBean.BillECashOutDetailBody) data);
    }

    @Override
    public void onFail(Object data) {
        activity.loadingView.hideAll();
        activity.loadingFinish();
        activity.showCashOutDetail(null);
    }
}

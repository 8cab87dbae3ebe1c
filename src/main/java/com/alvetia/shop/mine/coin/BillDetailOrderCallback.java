/*
 * Handles the request for the order behind a bill, the same way as the cash-out callback. Start
 * shows the loading view; success or failure hides it and calls loadingFinish before
 * showOrderDetail gets the result.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.order.OrderBody;

/**
 * On failure it passes null, so showOrderDetail must handle a missing order body.
 */
class BillDetailOrderCallback implements BaseNetRequest.TaskCallback {
    final BillDetailActivity activity;

    BillDetailOrderCallback(BillDetailActivity activity) {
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
        // The cast assumes the request layer delivers an OrderBody on success; any other type
        // throws ClassCastException here.
        OrderBody bean = (OrderBody) data;
        activity.showOrderDetail(bean);
    }

    @Override
    public void onFail(Object data) {
        activity.loadingView.hideAll();
        activity.loadingFinish();
        activity.showOrderDetail(null);
    }
}

/*
 * Fills WithdrawMoneyProgressActivity from the cash-out progress reply. The header gets the amount
 * and payout account, and the progress adapter's data is replaced with speed_list and redrawn in
 * full.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.CashOutSpeedBean;

class WithdrawSpeedCallback implements BaseNetRequest.TaskCallback {
    final WithdrawMoneyProgressActivity activity;

    WithdrawSpeedCallback(WithdrawMoneyProgressActivity activity) {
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
        CashOutSpeedBean.CashOutSpeedBody body = (CashOutSpeedBean.CashOutSpeedBody) data;
        activity.headerDelegate.setRootViewShow(true);
        activity.headerDelegate.bindCash(body.amount, body.cash_out_account);
        activity.progressAdapter.setDatas(body.speed_list);
        activity.progressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Object data) {
        activity.loadingFinish();
        // On failure the loading view is hidden and then shown again with showLoading(true),
        // whatever content is already on screen.
        activity.loadingView.hideLoading();
        activity.loadingView.showLoading(true);
    }
}

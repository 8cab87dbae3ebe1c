/*
 * Fills WithdrawMoneyActivity from the withdraw-item reply. It shows the account, amount and tip
 * sections, preselects the first amount and refreshes the submit button from that selection. On
 * failure it keeps any amounts already shown. It falls back to the loading view only when no
 * amounts were ever loaded.
 */
package com.alvetia.shop.mine.coin;

import android.view.View;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.WithdrawItemBean;

class WithdrawInfoCallback implements BaseNetRequest.TaskCallback {
    final WithdrawMoneyActivity activity;
    final boolean showLoading;

    WithdrawInfoCallback(WithdrawMoneyActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart(Object data) {
        if (!showLoading) {
            activity.loadingView.showEmpty();
        }
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingFinish();
        activity.loadingView.hideLoading();
        activity.withdrawInfo = (WithdrawItemBean.WithdrawItemBody) data;
        activity.accountDelegate.setRootViewShow(true);
        activity.accountDelegate.bindAccount(activity.withdrawInfo.account);

        activity.amountDelegate.setRootViewShow(true);
        // Replaces the amount list only when the reply has items. Otherwise the earlier amounts
        // and the withdraw button's visibility stay as they were.
        if (activity.withdrawInfo.item_list != null && activity.withdrawInfo.item_list.size() > 0) {
            activity.amounts.clear();
            activity.amounts.addAll(activity.withdrawInfo.item_list);
            activity.amounts.get(0).isSelect = true;
            activity.withdrawButton.setVisibility(View.VISIBLE);
            activity.amountDelegate.setAmounts(activity.amounts);
        }

        activity.tipDelegate.setRootViewShow(true);
        activity.progressLink.setVisibility(View.VISIBLE);
        // Runs after the first amount is marked selected, so getSelectedAmount can return it
        // whenever the list was filled.
        activity.refreshSubmitButton(activity.amountDelegate.getSelectedAmount());
    }

    @Override
    public void onFail(Object data) {
        activity.loadingFinish();
        if (activity.amounts.size() <= 0) {
            activity.hideViews();
            activity.loadingView.showLoading(true);
        } else {
            activity.loadingView.hideLoading();
        }
    }
}

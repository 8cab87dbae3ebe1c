/*
 * Click handler for CashBalanceView's withdraw button. It opens WithdrawMoneyActivity only when
 * the bound detail has enable_cash above zero, and otherwise shows a low-balance toast.
 */
package com.alvetia.shop.mine.coin.a;

import android.view.View;

import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.mine.coin.WithdrawMoneyActivity;

class WithdrawClickListener implements View.OnClickListener {
    final CashBalanceView balanceView;

    WithdrawClickListener(CashBalanceView balanceView) {
        this.balanceView = balanceView;
    }

    @Override
    public void onClick(View v) {
        // A null detail, meaning nothing has been bound yet, and an enable_cash of 0.0 both take
        // the toast branch.
        if (balanceView.detail != null && balanceView.detail.enable_cash > 0.0) {
            WithdrawMoneyActivity.start(balanceView.mContext);
        } else {
            ToastUtil.showToast(balanceView.mContext, "余额不足");
        }
    }
}

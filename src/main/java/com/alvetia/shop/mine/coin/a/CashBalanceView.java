/*
 * Card that shows five cash figures from an AccountDetailBody, each formatted by
 * PriceFormatter.formatYuanUnit, and hosts the withdraw button. bindDetail stores the body in the
 * package-visible detail field. WithdrawClickListener reads that field on each tap to decide
 * between opening the withdraw screen and showing a toast.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.price.PriceFormatter;

public class CashBalanceView extends BaseSubAdapterView implements View.OnClickListener {
    private TextView enableCashView;
    private TextView todayCashView;
    private TextView monthCashView;
    private TextView lastMonthSettlementView;
    private TextView lastMonthEstimateView;
    private TextView withdrawButton;
    /**
     * Last body passed to bindDetail. It stays null until the first non-null bind, and until then
     * a tap on withdraw shows the low-balance toast.
     */
    AccountDetailBean.AccountDetailBody detail;

    public CashBalanceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        enableCashView = mRootView.findViewById(R.id.wallet_balance);
        withdrawButton = mRootView.findViewById(R.id.withdraw);
        CommonUtils.setRoundCornerBackground(withdrawButton, 0, 0, mContext.getResources().getColor(R.color.color_F6DCBD), DensityUtils.dpToPx(3.0F));
        // The listener holds this view rather than a copy of the data, so a later bindDetail
        // changes what the next tap sees.
        withdrawButton.setOnClickListener(new WithdrawClickListener(this));
        todayCashView = mRootView.findViewById(R.id.today_estimation_amount);
        monthCashView = mRootView.findViewById(R.id.month_estimation_amount);
        lastMonthSettlementView = mRootView.findViewById(R.id.last_month_settlement_amount);
        lastMonthEstimateView = mRootView.findViewById(R.id.last_month_estimation_amount);
    }

    public void bindDetail(AccountDetailBean.AccountDetailBody body) {
        // A null body leaves the previous texts and detail unchanged.
        if (body == null) return;
        detail = body;
        lastMonthSettlementView.setText(PriceFormatter.formatYuanUnit(body.last_month_settlement_cash));
        lastMonthEstimateView.setText(PriceFormatter.formatYuanUnit(body.last_month_estimate_cash));
        monthCashView.setText(PriceFormatter.formatYuanUnit(body.month_cash));
        todayCashView.setText(PriceFormatter.formatYuanUnit(body.today_cash));
        enableCashView.setText(PriceFormatter.formatYuanUnit(body.enable_cash));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_cash_balance;
    }

    @Override
    public void onClick(View v) {
    }

}

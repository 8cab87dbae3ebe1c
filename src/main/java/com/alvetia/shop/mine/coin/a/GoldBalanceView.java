/*
 * Single-value card that shows the spendable gold from an AccountDetailBody, converted with
 * String.valueOf and no price formatting.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;

public class GoldBalanceView extends BaseSubAdapterView implements View.OnClickListener {
    private TextView balanceView;

    public GoldBalanceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        balanceView = mRootView.findViewById(R.id.gold_balance);
    }

    public void bindBalance(AccountDetailBean.AccountDetailBody body) {
        // Unlike CoinSummaryView, this keeps no reference to the body, and a null body leaves the
        // current text as it was.
        if (body == null) return;

        balanceView.setText(String.valueOf(body.enable_gold));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gold_balance;
    }

    @Override
    public void onClick(View v) {
    }

}

/*
 * Shows a cash amount in yuan beside an account name, both passed in by the caller through
 * bindCash. It reads no bean itself.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.price.PriceFormatter;

public class WithdrawSummaryView extends BaseSubAdapterView implements View.OnClickListener {

    private TextView cashView;
    private TextView accountView;

    public WithdrawSummaryView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        cashView = mRootView.findViewById(R.id.balance);
        accountView = mRootView.findViewById(R.id.account_name);
    }

    public void bindCash(double amount, String account) {
        cashView.setText(PriceFormatter.formatYuanUnit(amount));
        // The account is set exactly as given, with no fallback text for an empty value as
        // WithdrawAccountView.bindAccount has.
        accountView.setText(account);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_bind_account;
    }

    @Override
    public void onClick(View v) {
    }

}

/*
 * Shows the withdrawable cash balance and the payout account on a color_F5F5F6 background.
 * bindBalance and bindAccount are independent and can be called in any order. bindAccount also
 * decides whether the bind button, which opens BindAlipayActivity, is visible.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.data.bean.mine.coin.WithdrawItemBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.mine.coin.BindAlipayActivity;
import com.alvetia.shop.price.PriceFormatter;

public class WithdrawAccountView extends BaseSubAdapterView implements View.OnClickListener {
    private TextView balanceView;
    private TextView bindButton;
    private TextView accountNameView;

    public WithdrawAccountView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_F5F5F6));
        balanceView = mRootView.findViewById(R.id.balance);
        accountNameView = mRootView.findViewById(R.id.account_name);
        bindButton = mRootView.findViewById(R.id.bind_alipay);
        // The lambda opens the bind screen directly, so this view's own onClick is not involved.
        bindButton.setOnClickListener((v)-> BindAlipayActivity.start(mContext));
    }

    public void bindBalance(AccountDetailBean.AccountDetailBody body) {
        if (body == null) return;

        // enable_cash is formatted in yuan, and a null body keeps the old text.
        balanceView.setText(PriceFormatter.formatYuanUnit(body.enable_cash));
    }

    public void bindAccount(WithdrawItemBean.WithdrawAccount account) {
        // An account counts as unbound when the object is null or its cashout_account_id is empty.
        // In that case the prompt text is shown and the bind button appears.
        if (account == null || TextUtils.isEmpty(account.cashout_account_id)) {
            accountNameView.setText("请先绑定支付宝");
            bindButton.setVisibility(View.VISIBLE);
        } else {
            // The shown name comes from cashout_account, while the bound test above uses
            // cashout_account_id.
            accountNameView.setText(account.cashout_account);
            bindButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_withdraw_account;
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Header row that shows an account name and one status line. The owner fills it through showAmount
 * or showAccountInfo, and both methods write the same value TextView, so whichever runs last wins.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.mine.coin.WithdrawUtils;

public class AccountHeaderView extends BaseSubAdapterView implements View.OnClickListener {

    private TextView nameView;
    private TextView valueView;

    public AccountHeaderView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        nameView = mRootView.findViewById(R.id.alipay_account);
        valueView = mRootView.findViewById(R.id.account_info);
    }

    /**
     * Replaces the value text with the withdraw status for canWithdraw, overwriting any arrival
     * status that showAccountInfo set earlier.
     */
    public void showAmount(int canWithdraw) {
        valueView.setText(WithdrawUtils.getWithdrawStatusText(canWithdraw));
    }

    public void showAccountInfo(int type, String alipay, int alipay_status) {
        nameView.setText(alipay);
        valueView.setText(WithdrawUtils.getArrivalStatusText(alipay_status));
        // Type 1 draws the name in color_D1B278, and every other type uses mine_view_normal_color.
        if (type == 1) {
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_D1B278));
        } else {
            nameView.setTextColor(mContext.getResources().getColor(R.color.mine_view_normal_color));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_coin_withdraw_account_header;
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Entry row whose rounded button opens WithdrawMoneyProgressActivity. It shows no data and needs
 * no binding.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.mine.coin.WithdrawMoneyProgressActivity;

public class WithdrawEntryView extends BaseSubAdapterView implements View.OnClickListener {

    private TextView withdrawButton;

    public WithdrawEntryView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        withdrawButton = mRootView.findViewById(R.id.withdraw_entry);
        // Rounds the button corners by 4dp converted to pixels and fills it with
        // mine_heap_top_background_color.
        CommonUtils.setRoundCornerBackground(withdrawButton, 0, 0, mContext.getResources().getColor(R.color.mine_heap_top_background_color), DensityUtils.dpToPx(4.0F));
        withdrawButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_withdraw_entry;
    }

    @Override
    public void onClick(View v) {
        // This view is the listener, so only taps on withdrawButton act.
        if (v == withdrawButton) {
            WithdrawMoneyProgressActivity.start(mContext);
        }
    }
}

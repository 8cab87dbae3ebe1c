/*
 * Gold coin summary card. bindDetail shows the spendable gold and today's gain and keeps the body.
 * The exchange button uses that stored body to choose between opening CoinExchangeActivity and a
 * not-enough-coins toast.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.mine.coin.CoinExchangeActivity;

public class CoinSummaryView extends BaseSubAdapterView implements View.OnClickListener {
    private TextView todayGoldView;
    private TextView enableGoldView;
    private TextView exchangeButton;
    private AccountDetailBean.AccountDetailBody detail;

    public CoinSummaryView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        enableGoldView = mRootView.findViewById(R.id.coin_summary);
        exchangeButton = mRootView.findViewById(R.id.exchange);
        CommonUtils.setRoundCornerBackground(exchangeButton, 0, 0, mContext.getResources().getColor(R.color.color_F6DCBD), DensityUtils.dpToPx(3.0F));
        // This view is its own click listener, so onClick compares v against exchangeButton.
        exchangeButton.setOnClickListener(this);
        todayGoldView = mRootView.findViewById(R.id.today_coin);
    }

    public void bindDetail(AccountDetailBean.AccountDetailBody body) {
        if (body == null) return;
        detail = body;
        enableGoldView.setText(String.valueOf(body.enable_gold));
        // Label is built by concatenation, e.g. today_gold 30 shows as 今日金币+30.
        todayGoldView.setText("今日金币+" + body.today_gold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coin_summary;
    }

    @Override
    public void onClick(View v) {
        if (v == exchangeButton) {
            // A tap before any non-null bind does nothing and shows no toast.
            if (detail == null) return;
            // Only a strictly positive enable_gold opens the exchange screen, and zero or less
            // shows the toast.
            if (detail.enable_gold > 0) {
                CoinExchangeActivity.start(mContext);
            } else {
                ToastUtil.showToast(mContext, "金币不足");
            }
        }
    }
}

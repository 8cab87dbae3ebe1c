/*
 * Placeholder row with no data or behavior. It only inflates layout_empty_coin, and its initView
 * and onClick are empty.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;

import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;

public class EmptyCoinView extends BaseSubAdapterView implements View.OnClickListener {
    public EmptyCoinView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_empty_coin;
    }

    @Override
    public void onClick(View v) {
    }

}

/*
 * Opens BillDetailActivity for the money record bound to the tapped row, using the adapter's
 * context to start it.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.view.View;

import com.alvetia.shop.data.bean.mine.coin.CoinMoneyListBody;
import com.alvetia.shop.mine.coin.BillDetailActivity;

class MoneyDetailClickListener implements View.OnClickListener{

    final MoneyDetailAdapter adapter;

    final CoinMoneyListBody body;

    MoneyDetailClickListener(MoneyDetailAdapter moneyDetailAdapter, CoinMoneyListBody item) {
        this.adapter = moneyDetailAdapter;
        this.body = item;
    }

    @Override
    public void onClick(View view) {
        BillDetailActivity.start(adapter.mContext, body);
    }
}

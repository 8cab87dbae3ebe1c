/*
 * Handles a tap on one exchange option. A tap on the option that is already selected is ignored.
 * Otherwise the selection moves to this option, every row is redrawn, and the adapter's item
 * listener, if one is set, receives the bound position and item.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.view.View;

import com.alvetia.shop.data.bean.mine.coin.ExchangeItemBean;

class ExchangeAmountClickListener implements View.OnClickListener{

    final CoinExchangeAmountAdapter adapter;

    final ExchangeItemBean.ExchangeItemBody body;

    final int position;

    ExchangeAmountClickListener(CoinExchangeAmountAdapter coinExchangeAmountAdapter, ExchangeItemBean.ExchangeItemBody item, int position) {
        this.adapter = coinExchangeAmountAdapter;
        this.body = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(body.isSelect){
            return;
        } else {
            // Clearing has to come before setting the flag, because clearSelection stops at the
            // first selected item and could otherwise reset this one.
            adapter.clearSelection();
            body.isSelect = true;
            // Redraws every row so both the old and the new choice repaint their backgrounds.
            adapter.notifyDataSetChanged();
            if(adapter.onItemClickListener != null){
                adapter.onItemClickListener.onItemClicked(position, body);
            }
        }
    }
}

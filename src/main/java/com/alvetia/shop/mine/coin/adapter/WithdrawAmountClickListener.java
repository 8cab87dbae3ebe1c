/*
 * Moves the withdrawal amount selection to the tapped bean and ignores taps on the bean that is
 * already selected. It then redraws the list and, if a listener is set, reports the bound position
 * and bean to the adapter's item listener.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.view.View;

import com.alvetia.shop.data.bean.mine.coin.WithdrawAmountBean;

class WithdrawAmountClickListener implements View.OnClickListener{

    final WithdrawAmountAdapter adapter;

    final WithdrawAmountBean bean;

    final int position;

    WithdrawAmountClickListener(WithdrawAmountAdapter WithdrawAmountAdapter, WithdrawAmountBean item, int position) {
        this.adapter = WithdrawAmountAdapter;
        this.bean = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(bean.isSelect){
            return;
        } else {
            // The old selection is cleared before this bean is marked, so the scan in
            // clearSelection cannot stop on this bean and reset it.
            adapter.clearSelection();
            bean.isSelect = true;
            adapter.notifyDataSetChanged();
            if(adapter.onItemClickListener != null){
                adapter.onItemClickListener.onItemClicked(position, bean);
            }
        }
    }
}

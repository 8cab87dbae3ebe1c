/*
 * Lists withdrawal amounts as selectable chips, with single-choice selection kept in each
 * WithdrawAmountBean's isSelect flag. Unlike the exchange list, the amount label itself is both
 * the styled background and the tap target, and its text comes from PriceFormatter.withYuanUnit.
 * WithdrawAmountClickListener moves the selection when a chip is tapped, and getSelectedItem reads
 * it back.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.WithdrawAmountBean;
import com.alvetia.shop.price.PriceFormatter;

public class WithdrawAmountAdapter extends BaseSubAdapter<WithdrawAmountBean> {

    public WithdrawAmountAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    /**
     * Resets only the first selected bean and stops, relying on the click listener to keep at most
     * one bean selected.
     */
    final void clearSelection(){
        for(int i=0; i<mValues.size(); i++){
            if(mValues.get(i).isSelect){
                mValues.get(i).isSelect = false;
                break;
            }
        }
    }

    /**
     * Returns null when no amount has been chosen yet, and also when the list is empty.
     */
    public WithdrawAmountBean getSelectedItem(){
        for(int i=0; i<mValues.size(); i++){
            if(mValues.get(i).isSelect){
                return mValues.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WithdrawAmountHolder) {
            final WithdrawAmountHolder viewHolder = ((WithdrawAmountHolder)holder);
            final WithdrawAmountBean item = mValues.get(position);
            // Selected chips get the red stroke and pink fill, and the rest get a light grey
            // stroke and fill; both use a 1dp stroke and 4dp corners, so recycled chips always
            // match their item.
            if(item.isSelect){
                CommonUtils.setRoundCornerBackground(viewHolder.amountView,
                        DensityUtils.dpToPx(1), mContext.getResources().getColor(R.color.colorEA514D),
                        mContext.getResources().getColor(R.color.colorFEEDEB), DensityUtils.dpToPx(4));
            } else {
                CommonUtils.setRoundCornerBackground(viewHolder.amountView,
                        DensityUtils.dpToPx(1), mContext.getResources().getColor(R.color.colorEFEFF5),
                        mContext.getResources().getColor(R.color.colorF7F8FA), DensityUtils.dpToPx(4));
            }

            viewHolder.amountView.setText(PriceFormatter.withYuanUnit(item.amount));
            // Binding again replaces the listener, so the item and position it captured always
            // match the row's current data.
            viewHolder.amountView.setOnClickListener(new WithdrawAmountClickListener(WithdrawAmountAdapter.this, item, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_amount, parent, false);
        return new WithdrawAmountHolder(view);
    }
}

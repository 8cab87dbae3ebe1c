/*
 * Shows each CoinMoneyListBody as a row with its description, creation time and amount, using the
 * views cached in CoinDetailHolder. The amount text arrives already formatted in amount_str, so
 * this adapter only decides the amount's colour.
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
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.CoinMoneyListBody;

public class CoinDetailAdapter extends BaseSubAdapter<CoinMoneyListBody> {

    public CoinDetailAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoinDetailHolder) {
            final CoinDetailHolder viewHolder = ((CoinDetailHolder)holder);
            final CoinMoneyListBody item = mValues.get(position);
            viewHolder.descriptionView.setText(item.description);
            viewHolder.timeView.setText(item.create_time);
            // Only income_or_expend equal to 1 paints the amount red; any other value, including
            // 0, falls to the dark grey branch. Both branches set a colour, so a recycled row
            // never keeps the previous item's colour.
            if(item.income_or_expend == 1){
                viewHolder.amountView.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            } else {
                viewHolder.amountView.setTextColor(mContext.getResources().getColor(R.color.color3A3A3A));
            }

            viewHolder.amountView.setText(item.amount_str);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coin_detail, parent, false);
        return new CoinDetailHolder(view);
    }
}

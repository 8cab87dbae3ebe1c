/*
 * Shows each CoinMoneyListBody as a money detail row with its description, time and coloured
 * amount and, for some bill types, an arrival status label. Tapping a row gives the item to
 * MoneyDetailClickListener, which opens BillDetailActivity for it.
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
import com.alvetia.shop.mine.coin.WithdrawUtils;

public class MoneyDetailAdapter extends BaseSubAdapter<CoinMoneyListBody> {

    public MoneyDetailAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoneyDetailHolder) {
            final MoneyDetailHolder viewHolder = ((MoneyDetailHolder)holder);
            final CoinMoneyListBody item = mValues.get(position);
            viewHolder.descriptionView.setText(item.description);
            viewHolder.timeView.setText(item.create_time);
            // Only the value 1 gives red; any other value gives dark grey. Setting the colour in
            // both cases stops recycled rows from keeping an earlier colour.
            if(item.income_or_expend == 1){
                viewHolder.amountView.setTextColor(mContext.getResources().getColor(R.color.colorRed));
            } else {
                viewHolder.amountView.setTextColor(mContext.getResources().getColor(R.color.color3A3A3A));
            }

            viewHolder.amountView.setText(item.amount_str);

            // The label is hidden first because holders are reused; without this, a status shown
            // for an earlier item could remain on a row that should not have one.
            viewHolder.statusView.setVisibility(View.GONE);
            // The status appears only when bill_type is 200 or 20 and is_confirm is not 1; its
            // text is whatever WithdrawUtils.getArrivalStatusText returns for that is_confirm
            // value.
            if(item.bill_type == 200 || item.bill_type == 20){
                if(item.is_confirm != 1) {
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setText(WithdrawUtils.getArrivalStatusText(item.is_confirm));
                }
            }
            viewHolder.itemView.setOnClickListener(new MoneyDetailClickListener(MoneyDetailAdapter.this, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_money_detail, parent, false);
        return new MoneyDetailHolder(view);
    }
}

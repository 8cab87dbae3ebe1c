/*
 * Draws a vertical timeline of withdrawal progress, one CashOutSpeedItem per row with its
 * description and time. The first row is highlighted as the current step, with a red-ringed dot
 * and red text, and later rows get a plain grey dot and grey text. The connector lines above and
 * below each dot are hidden at the two ends, so the timeline begins at the first row and stops at
 * the last.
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
import com.alvetia.shop.data.bean.mine.coin.CashOutSpeedBean;

public class WithdrawProgressAdapter extends BaseSubAdapter<CashOutSpeedBean.CashOutSpeedItem> {

    public WithdrawProgressAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WithdrawProgressHolder) {
            final WithdrawProgressHolder viewHolder = ((WithdrawProgressHolder)holder);
            final CashOutSpeedBean.CashOutSpeedItem item = mValues.get(position);

            viewHolder.descriptionView.setText(item.desc);
            viewHolder.timeView.setText(item.time);

            // Position 0 hides its top line with INVISIBLE, which unlike GONE keeps the line's
            // space in the layout.
            if(position == 0) {
                viewHolder.topLineView.setVisibility(View.INVISIBLE);
                CommonUtils.setRoundCornerBackground(viewHolder.dotView, DensityUtils.dpToPx(2),
                        mContext.getResources().getColor(R.color.colorEA514D),
                        mContext.getResources().getColor(R.color.colorF7F8FA), DensityUtils.dpToPx(7.5f));
                viewHolder.descriptionView.setTextColor(mContext.getResources().getColor(R.color.colorEA514D));
            } else {
                viewHolder.topLineView.setVisibility(View.VISIBLE);
                // A stroke width and colour of zero give a filled grey dot with no ring, using the
                // same 7.5dp radius as the first row's dot.
                CommonUtils.setRoundCornerBackground(viewHolder.dotView, 0, 0,
                        mContext.getResources().getColor(R.color.colorCCCCCC), DensityUtils.dpToPx(7.5f));
                viewHolder.descriptionView.setTextColor(mContext.getResources().getColor(R.color.color999999));
            }

            // With a single item, position 0 is also the last, so both of its lines are hidden;
            // with three items, only the row at position 2 hides its bottom line.
            if(position == getItemCount()-1){
                viewHolder.bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.bottomLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_withdraw_progress, parent, false);
        return new WithdrawProgressHolder(view);
    }
}

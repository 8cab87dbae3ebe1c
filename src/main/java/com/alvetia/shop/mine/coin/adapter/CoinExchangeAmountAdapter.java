/*
 * Lists exchange options, each showing a cash amount, the gold it costs and any gold saved.
 * Single-choice selection is kept in the isSelect flag of the beans themselves rather than in the
 * adapter. Each bind attaches an ExchangeAmountClickListener, which clears the old choice, marks
 * the tapped item, redraws the list and forwards the tap to the registered listener.
 * getSelectedItem reads the current choice back by scanning the same flags.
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
import com.alvetia.shop.data.bean.mine.coin.ExchangeItemBean;
import com.alvetia.shop.price.PriceFormatter;

public class CoinExchangeAmountAdapter extends BaseSubAdapter<ExchangeItemBean.ExchangeItemBody> {

    public CoinExchangeAmountAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public void setOnItemClickListener(BaseSubAdapter.ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Resets only the first selected item it finds and then stops, which is enough while at most
     * one item is selected, as the click listener ensures.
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
     * Returns the first item whose isSelect is set, or null when nothing is selected or the list
     * is empty.
     */
    public ExchangeItemBean.ExchangeItemBody getSelectedItem(){
        for(int i=0; i<mValues.size(); i++){
            if(mValues.get(i).isSelect){
                return mValues.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CoinExchangeAmountHolder) {
            final CoinExchangeAmountHolder viewHolder = ((CoinExchangeAmountHolder)holder);
            final ExchangeItemBean.ExchangeItemBody item = mValues.get(position);
            // Both branches use a 1dp stroke and 4dp corners and differ only in stroke and fill
            // colour, so a recycled view always gets the style of its current item.
            if(item.isSelect){
                CommonUtils.setRoundCornerBackground(viewHolder.backgroundView,
                        DensityUtils.dpToPx(1), mContext.getResources().getColor(R.color.colorEA514D),
                        mContext.getResources().getColor(R.color.colorFEEDEB), DensityUtils.dpToPx(4));
            } else {
                CommonUtils.setRoundCornerBackground(viewHolder.backgroundView,
                        DensityUtils.dpToPx(1), mContext.getResources().getColor(R.color.colorEFEFF5),
                        mContext.getResources().getColor(R.color.colorF7F8FA), DensityUtils.dpToPx(4));
            }

            viewHolder.amountView.setText(PriceFormatter.withYuanSign(item.to_cash_amount));
            viewHolder.needGoldView.setText(String.format("需%d金币", item.from_gold_amount));
            // A saving of zero or less hides the label completely; for example, save_gold_amount
            // 50 shows the label with 50, while 0 hides it.
            if(item.save_gold_amount > 0) {
                viewHolder.saveGoldView.setVisibility(View.VISIBLE);
                viewHolder.saveGoldView.setText(String.format("省%d金币", item.save_gold_amount));
            } else {
                viewHolder.saveGoldView.setVisibility(View.GONE);
            }
            // A new listener is made on every bind and captures the item and position current at
            // that moment.
            viewHolder.backgroundView.setOnClickListener(new ExchangeAmountClickListener(CoinExchangeAmountAdapter.this, item, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_coin_exchange_amount, parent, false);
        return new CoinExchangeAmountHolder(view);
    }
}

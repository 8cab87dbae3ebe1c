/*
 * Shows exchange options in a two-column grid backed by a CoinExchangeAmountAdapter, with
 * scrolling turned off. The owner supplies items with setItems, can listen to taps through
 * setOnItemClickListener, and reads the choice back with getSelectedItem.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.ExchangeItemBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.mine.coin.adapter.CoinExchangeAmountAdapter;

import java.util.ArrayList;

public class CoinExchangeView extends BaseSubAdapterView implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CoinExchangeAmountAdapter adapter;
    public CoinExchangeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        recyclerView = mRootView.findViewById(R.id.existing_container);
        // Two columns, and NonScrollGridLayoutManager disables scrolling in both directions.
        NonScrollGridLayoutManager layoutManager = new NonScrollGridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CoinExchangeAmountAdapter(mContext, new LinearLayoutHelper());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Selection state lives in the adapter, and this view keeps none of its own.
     */
    public ExchangeItemBean.ExchangeItemBody getSelectedItem() {
        return adapter.getSelectedItem();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coin_exchange_existing;
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(BaseSubAdapter.ItemClickListener listener) {
        // initView always assigns the adapter in the constructor, so this check only matters if
        // the field is cleared later.
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setItems(ArrayList<ExchangeItemBean.ExchangeItemBody> items) {
        // After setDatas swaps the list, a full notifyDataSetChanged redraws every cell.
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
    }

}

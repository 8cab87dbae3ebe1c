/*
 * Three-column grid of withdraw amounts backed by a WithdrawAmountAdapter, with scrolling turned
 * off. The owner fills it with setAmounts, can listen to taps through setOnItemClickListener, and
 * reads the chosen WithdrawAmountBean with getSelectedAmount.
 */
package com.alvetia.shop.mine.coin.a;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.WithdrawAmountBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.mine.coin.adapter.WithdrawAmountAdapter;

import java.util.ArrayList;

public class WithdrawAmountView extends BaseSubAdapterView implements View.OnClickListener {
    private RecyclerView recyclerView;
    private WithdrawAmountAdapter adapter;

    public WithdrawAmountView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        recyclerView = mRootView.findViewById(R.id.existing_container);
        // Three columns, and NonScrollAmountLayoutManager disables scrolling in both directions.
        NonScrollAmountLayoutManager layoutManager = new NonScrollAmountLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WithdrawAmountAdapter(mContext, new LinearLayoutHelper());
        recyclerView.setAdapter(adapter);
    }

    public WithdrawAmountBean getSelectedAmount() {
        // Returns whatever the adapter currently marks as selected, since this view keeps no
        // selection of its own.
        return adapter.getSelectedItem();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_withdraw_amount_existing;
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnItemClickListener(BaseSubAdapter.ItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setAmounts(ArrayList<WithdrawAmountBean> items) {
        // A full notifyDataSetChanged redraws every amount cell after the list is replaced.
        adapter.setDatas(items);
        adapter.notifyDataSetChanged();
    }

}

/*
 * Supplies order rows to a vlayout sub-adapter. onCreateViewHolder inflates one row layout per
 * item and wraps it in an OrderListHolder. onBindViewHolder takes the OrderBody at the adapter
 * position from mValues and passes it, with mContext, to the holder's bind.
 */
package com.alvetia.shop.mine.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.order.OrderBody;

public class OrderListAdapter extends BaseSubAdapter<OrderBody> {

    public OrderListAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound, so only rows built by onCreateViewHolder
        // receive data.
        if (holder instanceof OrderListHolder) {
            OrderListHolder h = (OrderListHolder) holder;
            OrderBody entry = mValues.get(position);
            h.bind(mContext, entry);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.ft_item_view_taobao_order_person, parent, false);
        return new OrderListHolder(v);
    }

}

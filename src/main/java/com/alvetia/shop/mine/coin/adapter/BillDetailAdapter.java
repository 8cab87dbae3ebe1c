/*
 * Renders each BillDetailBean as a card whose title comes from the bean and whose body is built at
 * bind time from the bean's type field. onCreateViewHolder makes a BillDetailHolder from the
 * shared outer layout. onBindViewHolder fills the holder's title and puts a freshly inflated,
 * type-specific child into its container. Type 0 shows a description with an optional
 * sub-description, type 1 shows a product title and image, and any other type leaves the container
 * empty.
 */
package com.alvetia.shop.mine.coin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.image.FTNetImageView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.mine.coin.BillDetailBean;

public class BillDetailAdapter extends BaseSubAdapter<BillDetailBean> {

    public BillDetailAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are skipped, so their views are left as they were.
        if (holder instanceof BillDetailHolder) {
            final BillDetailHolder viewHolder = ((BillDetailHolder)holder);
            final BillDetailBean item = mValues.get(position);
            viewHolder.titleView.setText(item.title);
            // Holders are recycled, so the child added for an earlier item must be removed first;
            // without this the new child would be stacked on top of the old one.
            viewHolder.container.removeAllViews();
            if(item.type == 0){
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detail_type_0, null);
                TextView descView = itemView.findViewById(R.id.item_description);
                descView.setText(item.desc);
                TextView subDescView = itemView.findViewById(R.id.item_sub_description);
                // TextUtils.isEmpty treats both null and "" as empty, and either one hides the
                // line with GONE so it takes no space in the card.
                if(TextUtils.isEmpty(item.sub_desc)){
                    subDescView.setVisibility(View.GONE);
                } else {
                    subDescView.setVisibility(View.VISIBLE);
                    subDescView.setText(item.sub_desc);
                }

                viewHolder.container.addView(itemView);
            } else if(item.type == 1) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detail_type_1, null);
                TextView titleView = itemView.findViewById(R.id.item_title);
                titleView.setText(item.product_title);
                FTNetImageView picView = itemView.findViewById(R.id.item_pic);
                picView.setImageUrl(item.product_pic);
                viewHolder.container.addView(itemView);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detail, parent, false);
        return new BillDetailHolder(view);
    }
}

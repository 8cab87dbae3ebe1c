/*
 * Binds product beans into list rows by delegating the shared fields and the card click to
 * ProductHolder.bind. It then sets the two fields this list styles its own way: the shop name,
 * decorated by PriceFormatter according to user_type, and a final price label built from the final
 * price, coupon amount and original price. The holder binds first, so these adapter-specific
 * values are written after it.
 */
package com.alvetia.shop.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.PriceFormatter;

public class ProductAdapter extends BaseSubAdapter<ProductBean> {

    public ProductAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ProductHolder){
            ProductHolder productHolder = (ProductHolder)holder;
            ProductBean productBean = mValues.get(position);
            productHolder.bind(mContext, productBean);
            productHolder.shopName.setText(PriceFormatter.appendIconText(mContext,productBean.shop_title,productBean.user_type));
            // An empty final price hides the label with INVISIBLE rather than GONE, so the row
            // keeps its space; the else branch must set VISIBLE again because a recycled holder
            // may still be hidden.
            if (TextUtils.isEmpty(productBean.final_price)) {
                productHolder.finalPrice.setVisibility(View.INVISIBLE);
            } else {
                productHolder.finalPrice.setVisibility(View.VISIBLE);
                productHolder.finalPrice.setText(PriceFormatter.buildPriceLabel(mContext, productBean.final_price, productBean.coupon_amount, productBean.original_price));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ft_app_view_product_item,parent,false);
        return new ProductHolder(itemView);
    }

}

/*
 * Binds products into a grid of square-image cards, reusing ProductHolder for the card fields.
 * When no LayoutHelper is passed, it builds a two-column GridLayoutHelper with 10dp gaps and left,
 * right and top margins. Each bind sizes the image to half of the screen width minus 30dp, which
 * matches those three 10dp horizontal spaces. An optional fixed view type overrides the base
 * class's type for every position.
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
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.PriceFormatter;

public class StaggerProductAdapter extends BaseSubAdapter<ProductBean> {
    /**
     * -1 means no fixed type; any value of 0 or more is returned for every position by
     * getItemViewType.
     */
    private int fixedViewType=-1;
    private int itemWidth;
    public StaggerProductAdapter(Context context, LayoutHelper helper) {
        super(context, createDefaultHelper(helper));
        // Computed once, from the screen width at construction. Example: a 1080px screen at 3x
        // density gives (1080 - 90) / 2 = 495px per image side; the 30dp is the left margin plus
        // the gap plus the right margin.
        itemWidth = (DensityUtils.screenWidth - DensityUtils.dpToPx(30)) / 2;
    }

    public StaggerProductAdapter(Context context, LayoutHelper helper, int viewType) {
        super(context, createDefaultHelper(helper));
        itemWidth = (DensityUtils.screenWidth - DensityUtils.dpToPx(30)) / 2;
        this.fixedViewType = viewType;
    }

    private static LayoutHelper createDefaultHelper(LayoutHelper helper) {
        if (helper != null) {
            return helper;
        }
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        int space = DensityUtils.dpToPx(10);
        // With auto-expand off, a last row holding one item keeps its half width instead of
        // stretching across the row.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(space);
        gridLayoutHelper.setVGap(space);
        gridLayoutHelper.setMarginLeft(space);
        gridLayoutHelper.setMarginRight(space);
        gridLayoutHelper.setMarginTop(space);
        return gridLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        if (fixedViewType > -1) {
            return fixedViewType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ProductHolder){
            ProductHolder productHolder = (ProductHolder)holder;
            ProductBean productBean = mValues.get(position);
            ViewGroup.LayoutParams layoutParams = productHolder.image.getLayoutParams();
            // Width and height both get itemWidth, so the image is square whatever its source
            // size.
            layoutParams.width = layoutParams.height = itemWidth;
            productHolder.bind(mContext, productBean);
            if (TextUtils.isEmpty(productBean.final_price)) {
                productHolder.finalPrice.setVisibility(View.INVISIBLE);
            } else {
                productHolder.finalPrice.setVisibility(View.VISIBLE);
                productHolder.finalPrice.setText(PriceFormatter.buildSizedPrice(productBean.final_price, 18));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type, including a fixed one, inflates the same staggered item layout.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ft_app_view_product_staggered_item,parent,false);
        return new ProductHolder(itemView);
    }
}

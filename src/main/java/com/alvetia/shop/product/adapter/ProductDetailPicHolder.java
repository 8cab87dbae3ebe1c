/*
 * Holds the single large image view of a detail picture row, looked up once when the holder is
 * created.
 */
package com.alvetia.shop.product.adapter;

import android.view.View;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTMaxPicImageView;
import com.alvetia.shop.R;

public class ProductDetailPicHolder extends BaseSubViewHolder {

    public final FTMaxPicImageView picImage;

    public ProductDetailPicHolder(View itemView) {
        super(itemView);
        picImage = itemView.findViewById(R.id.product_detail_pic_item_pic);
    }
}

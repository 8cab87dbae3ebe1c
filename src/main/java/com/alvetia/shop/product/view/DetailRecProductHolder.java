/*
 * Holds the views of one recommended-product card. It finds each child once by id and sets the
 * picture to rounded display with a 4dp corner radius, so the adapter only fills content on bind.
 */
package com.alvetia.shop.product.view;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;

public class DetailRecProductHolder extends BaseSubViewHolder {
	public final View itemContainer;
	public final FTCustomImageView picImage;
	public final TextView titleText;
	public final TextView finalPriceText;
	public final TextView couponText;
	public final TextView priceInfoText;
	public final TextView commissionText;
	
	public DetailRecProductHolder(View itemView) {
		super(itemView);
		itemContainer = itemView.findViewById(R.id.detail_rec_item_container);
		picImage = itemView.findViewById(R.id.detail_rec_item_pic);
		// The rounded mode is set before the radius; both are fixed for the holder's life, so
		// binding never touches them.
		picImage.setDisplayMode(FTCustomImageView.ImageMode.ROUNDED);
		picImage.setImageRoundedPixel(DensityUtils.dpToPx(4.0F));
		titleText = itemView.findViewById(R.id.detail_rec_item_title);
		finalPriceText = itemView.findViewById(R.id.detail_rec_item_final_price);
		couponText = itemView.findViewById(R.id.detail_rec_item_coupon);
		priceInfoText = itemView.findViewById(R.id.detail_rec_item_price_info);
		commissionText = itemView.findViewById(R.id.detail_rec_item_commission);
	}
}

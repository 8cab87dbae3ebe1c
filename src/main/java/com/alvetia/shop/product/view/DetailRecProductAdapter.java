/*
 * Adapter for the horizontal "similar products" strip on the detail page. Every card gets the
 * width computed in the constructor, and the picture is a square of that width. The first card
 * also gets a left margin. Binding fills title, price, coupon and commission texts, hiding each
 * one whose source field is empty. A card click opens the product through TradeNavigator.
 */
package com.alvetia.shop.product.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.price.TradeNavigator;

/**
 * 商品详情页同类推荐商品适配器
 */
public class DetailRecProductAdapter extends BaseSubAdapter<ProductBean> {
	/**
	 * Card width in pixels, computed once from the screen width and shared by the container and
	 * picture sizes.
	 */
	private int itemWidth;
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof DetailRecProductHolder){
			final DetailRecProductHolder recProductHolder = (DetailRecProductHolder) holder;
			final ProductBean itemBean = mValues.get(position);

			LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) recProductHolder.itemContainer.getLayoutParams();
			containerLayoutParams.width = itemWidth;
			containerLayoutParams.rightMargin = DensityUtils.dpToPx(10.0F);
			// Every card has a 10dp right margin; only the first adds a 10dp left margin, so the
			// strip starts and each gap is exactly 10dp.
			if(position == 0){
				containerLayoutParams.leftMargin = DensityUtils.dpToPx(10.0F);
			}else {
				containerLayoutParams.leftMargin = 0;
			}

			recProductHolder.picImage.setImageUrl(itemBean.pic_url);
			recProductHolder.titleText.setText(itemBean.title);
			// Both the final price and the price label depend on final_price, so both are hidden
			// together when it is empty.
			if(TextUtils.isEmpty(itemBean.final_price)){
				recProductHolder.finalPriceText.setVisibility(View.GONE);
				recProductHolder.priceInfoText.setVisibility(View.GONE);
			}else{
				recProductHolder.finalPriceText.setVisibility(View.VISIBLE);
				recProductHolder.finalPriceText.setText(PriceFormatter.buildSizedPrice(itemBean.final_price, 16));
				recProductHolder.priceInfoText.setVisibility(View.VISIBLE);
				recProductHolder.priceInfoText.setText(PriceFormatter.getPriceLabel(mContext, itemBean.final_price, itemBean.coupon_amount, itemBean.original_price));
			}

			if(TextUtils.isEmpty(itemBean.coupon_amount)){
				recProductHolder.couponText.setVisibility(View.GONE);
			}else{
				recProductHolder.couponText.setVisibility(View.VISIBLE);
				recProductHolder.couponText.setText(String.format(mContext.getResources().getString(R.string.job_coupon), itemBean.coupon_amount));
			}

			// The commission badge shows the commission amount in the 返%s元 format and is hidden
			// when commission is empty.
			if(! TextUtils.isEmpty(itemBean.commission)){
				recProductHolder.commissionText.setVisibility(View.VISIBLE);
				recProductHolder.commissionText.setText(String.format("返%s元", itemBean.commission));
			}else{
				recProductHolder.commissionText.setVisibility(View.GONE);
			}

			recProductHolder.itemView.setOnClickListener(v -> {
				TradeNavigator.open(mContext, itemBean);
			});
		}
	}

	/**
	 * On a 1080 px screen where 30dp is 90 px, each card is (1080 − 90) / 2 = 495 px wide.
	 */
	protected DetailRecProductAdapter(){
		super(null, null);
		// Two cards fill the screen width less the three 10dp gaps.
		itemWidth = (DensityUtils.screenWidth - DensityUtils.dpToPx(30)) / 2;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.ft_detail_recommend_product_item, parent, false);
		DetailRecProductHolder recProductHolder = new DetailRecProductHolder(rootView);

		// The badge backgrounds are rounded 2dp fills set once per created holder, since recycled
		// holders keep them.
		CommonUtils.setRoundCornerBackground(recProductHolder.couponText, 0, 0, mContext.getResources().getColor(R.color.ft_product_coupon_bgcolor), DensityUtils.dpToPx(2.0F));
		CommonUtils.setRoundCornerBackground(recProductHolder.commissionText, 0, 0, mContext.getResources().getColor(R.color.ft_product_rate_bgcolor), DensityUtils.dpToPx(2.0F));

		ViewGroup.LayoutParams picLayoutParams = recProductHolder.picImage.getLayoutParams();
		// The picture is made square at the card width. This is done here rather than in
		// onBindViewHolder because itemWidth never changes after construction.
		picLayoutParams.width = picLayoutParams.height = itemWidth;
		return recProductHolder;
	}
}

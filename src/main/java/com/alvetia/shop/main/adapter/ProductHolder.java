/*
 * Holds and fills the views of one product card and is shared by ProductAdapter and
 * StaggerProductAdapter. bind loads the picture, fills the title, sales volume, struck-through
 * original price, coupon, commission and red-packet icon from the bean, and makes a tap on the
 * card open the product through TradeNavigator. Each optional field is shown or hidden on every
 * bind, so a recycled holder does not keep visibility from an earlier product. The final price and
 * shop name are left to the adapters.
 */
package com.alvetia.shop.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.price.TradeNavigator;

public class ProductHolder extends BaseSubViewHolder {
    public final FTCustomImageView image;
    public final TextView title,shopName,salesVolume,originalPrice,couponAmount,finalPrice,commission;
    public final ImageView redPacketIcon;
    public ProductHolder(View itemView) {
        super(itemView);
        image=itemView.findViewById(R.id.iv_image);
        title=itemView.findViewById(R.id.tv_title);
        shopName=itemView.findViewById(R.id.tv_shop_name);
        salesVolume=itemView.findViewById(R.id.tv_sales_volume);
        originalPrice=itemView.findViewById(R.id.tv_original_price);
        couponAmount=itemView.findViewById(R.id.tv_coupon_amount);
        finalPrice=itemView.findViewById(R.id.tv_final_price);
        commission=itemView.findViewById(R.id.tv_commission);
        redPacketIcon=itemView.findViewById(R.id.iv_red_packet_red);
    }

    private void bindDetails(Context context, ProductBean bean){
        // With a null context every text field keeps what the previous bind left; bind still
        // updates the image and the click listener.
        if(context==null){
            return;
        }
        title.setText(bean.title);
        // Zero or negative volume removes the line; otherwise the count is formatted by
        // PriceFormatter.formatCount and inserted into the sales-volume string resource.
        if(bean.volume<=0){
            salesVolume.setVisibility(View.GONE);
        }else {
            salesVolume.setVisibility(View.VISIBLE);
            salesVolume.setText(String.format(context.getResources().getString(R.string.ft_app_string_sales_volume), PriceFormatter.formatCount(bean.volume)));
        }
        if(TextUtils.isEmpty(bean.original_price)){
            originalPrice.setVisibility(View.GONE);
        }else {
            originalPrice.setVisibility(View.VISIBLE);
            CharSequence cs = PriceFormatter.appendStrikethrough(context, PriceFormatter.withYuanSign(bean.original_price));
            originalPrice.setText(cs);
        }
        if(TextUtils.isEmpty(bean.coupon_amount)){
            couponAmount.setVisibility(View.GONE);
        }else {
            couponAmount.setVisibility(View.VISIBLE);
            couponAmount.setText(String.format(context.getResources().getString(R.string.ft_app_string_coupon_rice),bean.coupon_amount));
        }
        if(TextUtils.isEmpty(bean.commission)){
            // Commission uses INVISIBLE and keeps its space, while sales, original price and
            // coupon use GONE and collapse.
            commission.setVisibility(View.INVISIBLE);
        }else {
            commission.setVisibility(View.VISIBLE);
            commission.setText(PriceFormatter.withYuanUnit(bean.commission));
        }
        // Only the value 1 shows the red-packet icon; any other value hides it.
        if (bean.has_redpacket == 1) {
            redPacketIcon.setVisibility(View.VISIBLE);
        } else {
            redPacketIcon.setVisibility(View.GONE);
        }
    }

    public void bind(final Context context, final ProductBean bean){
        image.setImageUrl(bean.pic_url);
        bindDetails(context,bean);
        // The listener captures this bean and context and is replaced on every bind, so a recycled
        // card opens the product it currently shows.
        itemView.setOnClickListener(v -> TradeNavigator.open(context,bean));
    }
}

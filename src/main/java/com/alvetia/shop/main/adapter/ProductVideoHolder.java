/*
 * Holds the video view and the price, coupon and commission views of one video product row, and
 * binds the fields that do not involve the video panel. bind sets coupon, commission and
 * red-packet visibility on every call, then wires two taps to TradeNavigator: the whole card opens
 * the product with false and the detail label with true. ProductVideoAdapter calls bind before it
 * fills the panel and the final price.
 */
package com.alvetia.shop.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.ft_video.VideoView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.price.TradeNavigator;

public class ProductVideoHolder extends BaseSubViewHolder {
    public final VideoView videoView;
    public final TextView detailView,title,shopName,couponAmount,finalPrice,commission;
    public final ImageView redPacketIcon;
    public ProductVideoHolder(View itemView) {
        super(itemView);
        videoView = itemView.findViewById(R.id.video_view);
        detailView = itemView.findViewById(R.id.tv_detail);
        title=itemView.findViewById(R.id.tv_title);
        shopName=itemView.findViewById(R.id.tv_shop_name);
        couponAmount=itemView.findViewById(R.id.tv_coupon_amount);
        finalPrice=itemView.findViewById(R.id.tv_final_price);
        commission=itemView.findViewById(R.id.tv_commission);
        redPacketIcon=itemView.findViewById(R.id.iv_red_packet_red);
    }
    public void bind(final Context context, final ProductBean bean){
        // A null context returns before any field or listener is set.
        if(context==null){
            return;
        }
        if(TextUtils.isEmpty(bean.coupon_amount)){
            couponAmount.setVisibility(View.GONE);
        }else {
            couponAmount.setVisibility(View.VISIBLE);
            couponAmount.setText(String.format(context.getResources().getString(R.string.ft_app_string_coupon_rice),bean.coupon_amount));
        }
        if(TextUtils.isEmpty(bean.commission)){
            // Commission keeps its space with INVISIBLE, while an empty coupon collapses with
            // GONE.
            commission.setVisibility(View.INVISIBLE);
        }else {
            commission.setVisibility(View.VISIBLE);
            commission.setText(PriceFormatter.withYuanUnit(bean.commission));
        }
        if (bean.has_redpacket == 1) {
            redPacketIcon.setVisibility(View.VISIBLE);
        } else {
            redPacketIcon.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(v -> TradeNavigator.open(context,bean,false));
        // The detail view has its own listener, so a tap on it is handled there and does not reach
        // the card's listener.
        detailView.setOnClickListener(v -> TradeNavigator.open(context,bean,true));
    }
}

/*
 * Price and coupon section of a product page. The constructor looks up every text and container
 * once, and bind fills them from a ProductDetail. For each field it decides whether the view
 * shows, keeps its space or disappears, then hands off to bindRedPacket. Tapping the coupon area
 * opens the product's trade page; tapping the red-packet area opens a login, group or help page
 * depending on the user's state.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.message.group.NearbyGroupActivity;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.price.TradeNavigator;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;

public class ProductPriceView extends BaseSubAdapterView implements View.OnClickListener {

    private TextView titleText;
    private TextView finalPriceText;
    private TextView originalPriceText;
    private TextView salesVolumeText;
    private TextView couponAmountText;
    private TextView couponPeriodText;
    private TextView couponPriceText;
    private TextView commissionText;

    private View redPacketContainer;
    private TextView redPacketText;

    private View couponContainer;



    public ProductPriceView(@NonNull Context context) {
        super(context);

        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_product_price;
    }

    private void initView() {
        salesVolumeText = mRootView.findViewById(R.id.tv_sales_value);
        finalPriceText = mRootView.findViewById(R.id.tv_product_price);
        originalPriceText = mRootView.findViewById(R.id.tv_original_price);
        titleText = mRootView.findViewById(R.id.product_title_tv);
        couponAmountText = mRootView.findViewById(R.id.tv_coupon_amount);
        couponPeriodText = mRootView.findViewById(R.id.tv_coupon_time);
        couponPriceText = mRootView.findViewById(R.id.tv_price_more);
        couponContainer = mRootView.findViewById(R.id.coupon_layout);

        commissionText = mRootView.findViewById(R.id.product_commission_tv);

        redPacketContainer = mRootView.findViewById(R.id.red_packet_layout);
        redPacketText = mRootView.findViewById(R.id.apply_red_packet_tv);

    }

    @Override
    public void onClick(View v) {

    }

    public void bind(ProductDetail productDetail) {
        if(productDetail == null){
            setRootViewShow(false);
            return;
        }
        setRootViewShow(true);
        titleText.setText(productDetail.title);

        // Without a final price, both price texts become INVISIBLE rather than GONE, so they still
        // hold their layout space; the original price below uses GONE instead.
        if(TextUtils.isEmpty(productDetail.final_price)){
            finalPriceText.setVisibility(View.INVISIBLE);
            couponPriceText.setVisibility(View.INVISIBLE);
        }else {
            finalPriceText.setVisibility(View.VISIBLE);
            // The final price is built through PriceFormatter with size 22; the coupon label
            // combines final price, coupon amount and original price.
            finalPriceText.setText(PriceFormatter.buildSizedPrice(productDetail.final_price, 22));
            couponPriceText.setVisibility(View.VISIBLE);
            couponPriceText.setText(PriceFormatter.getPriceLabel(mContext, productDetail.final_price, productDetail.coupon_amount, productDetail.original_price));
        }

        if(TextUtils.isEmpty(productDetail.original_price)){
            originalPriceText.setVisibility(View.GONE);
        }else {
            originalPriceText.setVisibility(View.VISIBLE);
            originalPriceText.setText(PriceFormatter.withYuanSpaced(productDetail.original_price));
        }
        // Zero or negative sales hide the line; for example, volume 350 fills the sales_value
        // format with "350".
        if(productDetail.volume <= 0){
            salesVolumeText.setVisibility(View.GONE);
        }else {
            salesVolumeText.setVisibility(View.VISIBLE);
            salesVolumeText.setText(String.format(mContext.getResources().getString(R.string.sales_value), String.valueOf(productDetail.volume)));
        }
        // Period and commission sit inside the coupon block, so without a coupon_amount neither is
        // shown, even when their own fields are set.
        if(!TextUtils.isEmpty(productDetail.coupon_amount)){
            couponContainer.setVisibility(View.VISIBLE);

            couponAmountText.setText(PriceFormatter.buildCouponText(productDetail.coupon_amount));

            // The period needs both ends: start A and end B show "A~B有效", and a missing end hides
            // the line.
            if(!TextUtils.isEmpty(productDetail.coupon_start) && !TextUtils.isEmpty(productDetail.coupon_end)){
                couponPeriodText.setVisibility(View.VISIBLE);
                couponPeriodText.setText(String.format("%s~%s有效", productDetail.coupon_start, productDetail.coupon_end));
            }else {
                couponPeriodText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(productDetail.commission)){
                commissionText.setVisibility(View.VISIBLE);
                commissionText.setText(String.format("约返%s元", productDetail.commission));
            }else {
                commissionText.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind, so a tap opens the trade page for the most
            // recently bound product.
            couponContainer.setOnClickListener((view) -> {
                TradeNavigator.open(mContext, productDetail);
            });

        }else {
            couponContainer.setVisibility(View.GONE);
        }
        bindRedPacket(productDetail);
    }

    /**
     * Can be called on its own; a null product leaves the red-packet area as it was, unlike bind,
     * which hides the whole view.
     */
    public void bindRedPacket(ProductDetail productDetail){
        if(productDetail == null){
            return;
        }
        if(productDetail.has_redpacket == 1){
            redPacketContainer.setVisibility(View.VISIBLE);
            // The hint text is chosen at bind time, so a later login changes it only when this
            // method runs again.
            if(UserHelper.isLoggedIn(mContext)){
                redPacketText.setText("下单后可得红包，点击查看更多玩法");
            }else {
                redPacketText.setText("点击加入小组，下单后可得红包");
            }

            redPacketContainer.setOnClickListener((view -> {
                // Three outcomes, checked in order: no user id opens login, an id without a
                // logged-in state opens the nearby group screen, and a logged-in user gets the
                // help web page.
                if(!UserHelper.hasUserId(mContext)){
                    UserLoginActivity.start(mContext);
                }else if(!UserHelper.isLoggedIn(mContext)) {
                    NearbyGroupActivity.start(mContext);
                }else {
                    WebViewActivity.startActivity(mContext, "https://static.shop.example/client/help_hb.htm");
                }

            }));
        }else {
            redPacketContainer.setVisibility(View.GONE);
        }

    }


}

/*
 * Seller section of a product page. bind shows the seller's name, a level icon picked by
 * user_type, and up to three score lines. When the seller has no evaluations, it falls back to
 * three default high scores. bindScore renders each line as colored HTML with an up or down arrow.
 * The shop link opens the seller's shop by shop id, or a shop URL built from the seller id.
 */
package com.alvetia.shop.product.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.EvaluateDtosBean;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.price.TradeNavigator;

public class ProductSellerView extends BaseSubAdapterView {

    private ImageView sellerLevelIcon;
    private TextView sellerTitleText;
    private TextView[] scoreTexts = new TextView[3];
    private TextView shopLink;
    public ProductSellerView(@NonNull Context context) {
        super(context);

        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_product_seller;
    }

    /**
     * Red text and the up icon are the default; the level text "低" switches to green and the down
     * icon. Example: title T with score 4.8 gives "T<font color='#F24418'> 4.8</font>".
     */
    private void bindScore(TextView tv, String title, double score, String levelText){
        String colorText = title + "<font color='#F24418'> " + score + "</font>";
        Drawable drawable =   mContext.getResources().getDrawable(R.drawable.ic_score_up);
        if(TextUtils.equals(levelText, "低")){
            colorText = title + "<font color='#00BA97'> " + score + "</font>";
            drawable =   mContext.getResources().getDrawable(R.drawable.ic_score_down);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // minimum size first; without this the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null,null,drawable,null);
        // FROM_HTML_MODE_LEGACY needs API 24, so older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            tv.setText(Html.fromHtml(colorText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv.setText(Html.fromHtml(colorText));
        }
    }

    private void initView() {
        sellerTitleText = mRootView.findViewById(R.id.product_seller_title_tv);
        sellerLevelIcon = mRootView.findViewById(R.id.seller_level_iv);
        shopLink = mRootView.findViewById(R.id.shop_link);
        scoreTexts[0] = mRootView.findViewById(R.id.seller_desc_evaluate_tv);
        scoreTexts[1] = mRootView.findViewById(R.id.seller_attitude_evaluate_tv);
        scoreTexts[2] = mRootView.findViewById(R.id.seller_delivery_evaluate_tv);
    }


    public void bind(ProductDetail detail) {
        if(detail == null || detail.seller == null){
            setRootViewShow(false);
            return;
        }
        setRootViewShow(true);
        sellerTitleText.setText(detail.seller.title);
        if(detail.user_type == 1){
            sellerLevelIcon.setImageResource(R.drawable.seller_tb_level);
        }else {
            sellerLevelIcon.setImageResource(R.drawable.seller_tm_level);
        }

        if(detail.seller.evaluate != null && detail.seller.evaluate.size() > 0){
            int count = detail.seller.evaluate.size();
            // Only three score views exist, so extra evaluations are ignored.
            if(count > 3){
                count = 3;
            }
            // All three lines are hidden before the first count are shown, so a seller with two
            // evaluations leaves the third line hidden even if an earlier bind showed it.
            for(int i = 0; i < 3; i++){
                scoreTexts[i].setVisibility(View.GONE);
            }
            for(int i = 0; i < count; i++){

                scoreTexts[i].setVisibility(View.VISIBLE);

                EvaluateDtosBean bean = detail.seller.evaluate.get(i);
                bindScore(scoreTexts[i], bean.title, bean.score, bean.levelText);

            }
        }else {
            String[] titles = {"宝贝描述", "卖家服务", "物流服务"};
            for(int i = 0; i < 3; i++){
                scoreTexts[i].setVisibility(View.VISIBLE);
                // The int 5 widens to double, so each default line shows the title followed by 5.0
                // in red.
                bindScore(scoreTexts[i], titles[i], 5, "高");
            }
        }
        // Both branches cast mContext to Activity, so this view must be created with an Activity
        // context or the tap throws ClassCastException.
        shopLink.setOnClickListener((view) -> {
            if(!TextUtils.isEmpty(detail.seller.shopid)){
                TradeNavigator.openShop((Activity) mContext, detail.seller.shopid);
            }else {
                String url = "http://store.taobao.com/shop/view_shop.htm?user_number_id=" + detail.seller.id;
                TradeNavigator.openUrl((Activity) mContext, url);
            }
        });
    }


}

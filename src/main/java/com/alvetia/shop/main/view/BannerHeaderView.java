/*
 * Header view for the home list that shows a rotating image banner built from HomeIconBean items.
 * A tap on a slide goes to a scheme handler, a web view or a product list. Sizes are fixed from
 * the screen width at construction, and setIcons hides the whole header when it gets no icons.
 */
package com.alvetia.shop.main.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.TaobaoWebViewActivity;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.home.HomeIconBean;
import com.alvetia.shop.price.BannerImageLoader;
import com.alvetia.shop.product.ProductListActivity;
import com.alvetia.shop.scheme.SchemeRouter;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class BannerHeaderView extends BaseSubAdapterView implements View.OnClickListener {

    private Banner banner;

    public BannerHeaderView(@NonNull Context context) {
        super(context);
        this.initView();
    }

    private void initView() {
        // 消息
        View messageView = mRootView.findViewById(R.id.message);
        ViewGroup.LayoutParams layoutParams = messageView.getLayoutParams();
        // The message area keeps a 375:95 width-to-height ratio; e.g. a 1080 px screen gives
        // 1080*95/375 = 273 px after integer division.
        layoutParams.height = DensityUtils.screenWidth * 95 / 375;

        int bannerWidth = DensityUtils.screenWidth - DensityUtils.dpToPx(20.0F);
        // The banner width is the screen minus 20 dp, and its height keeps a 355:140 ratio; e.g.
        // 1080 px with 60 px for 20 dp gives 1020*140/355 = 402 px.
        int imageHeight = bannerWidth * 140 / 355;
        this.banner = this.mRootView.findViewById(R.id.banner);
        this.banner.getLayoutParams().height = imageHeight;
        this.banner.setImageLoader(new BannerImageLoader());
        this.banner.setBannerStyle(1);
        this.banner.setIndicatorGravity(7);
        // Each slide stays 5000 ms before the banner advances.
        this.banner.setDelayTime(5000);
    }



    public void setIcons(final ArrayList<HomeIconBean> icons) {
        if (icons != null && icons.size() > 0) {
            this.setRootViewShow(true);
            // The listener captures icons, so a slide position indexes the same list whose
            // pictures are added in order below.
            this.banner.setOnBannerListener((position) -> {
                HomeIconBean bean = icons.get(position);
                if (!TextUtils.isEmpty(bean.url)) {
                    // Routing order: a url that SchemeRouter handles ends there; otherwise a url
                    // containing "tbweb=1" opens the dedicated web activity and any other url
                    // opens WebViewActivity.
                    if (SchemeRouter.handleScheme(BannerHeaderView.this.mContext, bean.url)) {
                        return;
                    }

                    if (bean.url.contains("tbweb=1")) {
                        // mContext is cast to Activity, so a slide with a url needs this view to
                        // have been built with an Activity context.
                        TaobaoWebViewActivity.startActivity((Activity) BannerHeaderView.this.mContext, bean.url);
                    } else {
                        WebViewActivity.startActivity((Activity) BannerHeaderView.this.mContext, bean.url);
                    }
                } else {
                    // With an empty url the slide opens the product list for the icon's id and
                    // name.
                    ProductListActivity.start(BannerHeaderView.this.mContext, bean.id, bean.name);
                }

            });
            ArrayList<String> images = new ArrayList<>();
            // Images are added in icon order so a slide index maps back to icons.get(position).
            for (HomeIconBean bean : icons) {
                images.add(bean.pic);
            }

            this.banner.setImages(images);
            this.banner.start();
        } else {
            this.setRootViewShow(false);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.v_banner;
    }

    @Override
    public void onClick(View v) {

    }
}

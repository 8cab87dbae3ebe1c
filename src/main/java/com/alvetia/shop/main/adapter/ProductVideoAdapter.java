/*
 * Binds products into rows that each hold a VideoView with a ProductVideoPanel control overlay.
 * onCreateViewHolder gives each new holder its own panel, wired to the adapter's play-status
 * listener, the shared comparator and the window-detached listener, so those setters only affect
 * rows created after they are called. onBindViewHolder fills the holder, then the panel's title,
 * sales and original price, and either sets up the product's video or clears the player and shows
 * the product picture. findNextVideoPosition lets a caller step to the next row that has a
 * playable url.
 */
package com.alvetia.shop.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.ft_video.DataSourceMatcher;
import com.alvetia.ft_video.VideoView;
import com.alvetia.ft_video.VideoViewListener;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.DetailVideo;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.price.TradeNavigator;
import com.alvetia.shop.product.view.ProductVideoPanel;
import com.alvetia.shop.product.view.VideoStatusListener;

public class ProductVideoAdapter extends BaseSubAdapter<ProductBean> {
    /**
     * Prepended to the row position to form each bean's listPosition; with the default, row 4
     * becomes home_rec_4.
     */
    private String listPositionPrefix = "home_rec_";
    private VideoViewListener windowDetachedListener = null;
    private VideoStatusListener playStatusListener;
    /**
     * One comparator built with this adapter is shared by every VideoView the adapter creates.
     */
    private DataSourceMatcher comparator = new ProductVideoPlayFilter(this);
    public ProductVideoAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    /**
     * Scans forward from the row after position and returns the first index whose video is
     * non-null with a non-empty url, or -1. Example: with five items where only index 3 has a url,
     * position 1 returns 3 and position 3 returns -1; the early check returns -1 for the last row,
     * and for any non-negative position on an empty list.
     */
    public int findNextVideoPosition(int position) {
        if (position >= mValues.size() - 1) {
            return -1;
        }
        for (int i = position + 1; i < mValues.size(); i++) {
            DetailVideo detailVideo = mValues.get(i).video;
            if (detailVideo != null) {
                if (!TextUtils.isEmpty(detailVideo.url)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setWindowDetachedListener(VideoViewListener listener) {
        windowDetachedListener = listener;
    }

    public void setPlayStatusListener(VideoStatusListener listener) {
        playStatusListener = listener;
    }

    public void setListPositionPrefix(String prefix) {
        listPositionPrefix = prefix;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductVideoHolder) {
            ProductVideoHolder productVideoHolder = (ProductVideoHolder) holder;
            ProductBean bean = mValues.get(position);
            productVideoHolder.bind(mContext, bean);
            // The panel is attached in onCreateViewHolder; if it is missing, the bind stops after
            // the holder fields, and the panel and video are left untouched.
            ProductVideoPanel panel = (ProductVideoPanel) productVideoHolder.videoView.getControlPanel();
            if (panel == null) {
                return;
            }
            panel.setCurrentPlayPosition(position);
            // The tag is written into the bean itself, and the bean is later passed to setUp and
            // TradeNavigator, so the tag travels with it.
            bean.listPosition = listPositionPrefix + position;
            //设置标题
            panel.titleText.setText(bean.title);
            if (bean.volume <= 0) {
                panel.promoText.setVisibility(View.GONE);
            } else {
                panel.promoText.setVisibility(View.VISIBLE);
                panel.promoText.setText(String.format(mContext.getResources().getString(R.string.ft_app_string_sales_volume), PriceFormatter.formatCount(bean.volume)));
            }
            if (TextUtils.isEmpty(bean.original_price)) {
                panel.buyText.setVisibility(View.GONE);
            } else {
                panel.buyText.setVisibility(View.VISIBLE);
                CharSequence cs = PriceFormatter.appendStrikethrough(mContext, PriceFormatter.withYuanSign(bean.original_price));
                panel.buyText.setText(cs);
            }
            // Both branches hide the start button. They differ in whether the video is set up in
            // LIST mode with its own cover, or cleared with setUp(null) and given the product
            // picture as cover, so a recycled row does not keep the previous product's video.
            if (bean.video != null && !TextUtils.isEmpty(bean.video.url)) {
                productVideoHolder.videoView.setUp(bean.video.url, VideoView.PlayMode.LIST, bean);
                panel.coverImage.setImageUrl(bean.video.cover, R.color.color_F4F4F4);
                panel.startButton.setVisibility(View.GONE);
            } else {
                productVideoHolder.videoView.setUp(null);
                panel.startButton.setVisibility(View.GONE);
                panel.coverImage.setImageUrl(bean.pic_url, R.color.color_F4F4F4);
            }
            if (TextUtils.isEmpty(bean.final_price)) {
                productVideoHolder.finalPrice.setVisibility(View.INVISIBLE);
            } else {
                productVideoHolder.finalPrice.setVisibility(View.VISIBLE);
                // The final price is built by buildSizedPrice with 18 as its size argument; an
                // empty price keeps the space with INVISIBLE.
                productVideoHolder.finalPrice.setText(PriceFormatter.buildSizedPrice(bean.final_price, 18));
            }

            // Taps that reach the panel from a TextView call TradeNavigator.open with true, and
            // any other view uses the two-argument form; ProductVideoHolder makes the same
            // true/false split between its detail view and the card.
            panel.setOutClickListener(v -> {
                if (v instanceof TextView) {
                    TradeNavigator.open(mContext, bean, true);
                } else {
                    TradeNavigator.open(mContext, bean);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.ft_app_view_product_video_item, parent, false);
        ProductVideoHolder holder = new ProductVideoHolder(itemView);
        // Set once at creation because the background does not depend on the bound product.
        CommonUtils.setRoundCornerBackground(holder.detailView, 0, 0, Color.parseColor("#FFECD9"), DensityUtils.dpToPx(3));
        ProductVideoPanel panel = new ProductVideoPanel(mContext);
        panel.setVideoPlayStatusListener(playStatusListener);
        holder.videoView.setControlPanel(panel);
        holder.videoView.setComparator(comparator);
        holder.videoView.setOnWindowDetachedListener(windowDetachedListener);
        return holder;
    }
}

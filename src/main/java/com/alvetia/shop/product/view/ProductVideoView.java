/*
 * Video section of a product page with two players: a list player inside the page, driven by bind,
 * and a tiny floating player that startTinyPlayback creates on demand. The playing flag records
 * whether tiny playback is on. It gates stopVideo and onBackPressed, and through
 * GatedVideoListener it keeps list progress from reaching the outer listener while tiny playback
 * runs. The tiny player reuses the list player's data and is linked to it as its parent.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.ft_video.VideoView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.main.view.BaseSubAdapterView;

public class ProductVideoView extends BaseSubAdapterView implements View.OnClickListener {

    private VideoView videoView;

    /**
     * Top margin of the tiny window: padding_large plus, from KITKAT on, the status bar height.
     */
    private int marginTop;
    private ProductVideoPanel listPanel;

    private VideoView tinyVideoView;
    ProductVideoPanel tinyPanel;

    /**
     * Outer listener set through setVideoListener; the panel listeners in this package read it
     * directly and skip it while it is null.
     */
    VideoStatusListener listener;
    boolean playing = false;

    /**
     * Does nothing unless tiny playback was started. exitTinyWindow is sent to the list player, which
     * the tiny player names as its parent.
     */
    public void stopVideo() {
        if(!playing){
            return;
        }
        playing = false;
        if(videoView != null){
            videoView.exitTinyWindow();
        }
    }

    /**
     * Returns true only while tiny playback is on and its panel exists; that press runs the tiny
     * panel's fullscreen click handler.
     */
    public boolean onBackPressed(){
        if(!playing){
            return false;
        }
        if(tinyPanel != null){
            tinyPanel.onFullscreenClick();
            return true;
        }
        return false;
    }

    public ProductVideoView(@NonNull Context context) {
        super(context);
        initView();
        marginTop = context.getResources().getDimensionPixelSize(R.dimen.padding_large);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            marginTop += DensityUtils.statusBarHeight;
        }
    }

    // "width:height" -> height / width, 1.0 when missing or malformed
    private float parseRatio(String dimension){
        if(!TextUtils.isEmpty(dimension)){
            String[] str = dimension.split(":");
            // Example: "16:9" gives 9 / 16 = 0.5625; "a:b" fails to parse and "16:9:1" has three
            // parts, so both give 1.0.
            if(str.length == 2){
                int width = 0;
                int height = 0;
                try {
                    width = Integer.parseInt(str[0]);
                    height = Integer.parseInt(str[1]);
                }catch (Exception e){
                    return 1.0f;
                }
                float w = width * 1.0f;

                return height * 1.0f / w;
            }
        }
        return 1.0f;
    }

    private void playTinyVideo(VideoView parentVideoView) {
        // The parent must have a control panel and data; otherwise nothing is shown.
        if(parentVideoView == null || parentVideoView.getControlPanel() == null || parentVideoView.getData() == null){
            return;
        }
        // The tiny player and its panel are built once and reused on later calls; each call only
        // sets up the data again.
        if(tinyVideoView == null){
            tinyVideoView = new VideoView(mContext);

        }
        tinyVideoView.setUp(parentVideoView.getDataSourceObject(), VideoView.PlayMode.TINY, parentVideoView.getData());
        if(tinyPanel == null){
            tinyPanel = new ProductVideoPanel(parentVideoView.getContext());
            tinyPanel.setVideoPlayStatusListener(new PanelVideoListener(this));
        }
        tinyVideoView.setControlPanel(tinyPanel);
        float ratio = 1.0f;
        // The ratio comes from the product's video dimension; without a video URL it stays 1.0 and
        // the product picture becomes the cover.
        if(parentVideoView.getData() instanceof ProductDetail){
            ProductDetail detail = (ProductDetail) parentVideoView.getData();
            if(detail.video != null && !TextUtils.isEmpty(detail.video.url)){
                ratio = parseRatio(detail.video.dimension);
                tinyPanel.coverImage.setImageUrl(detail.video.cover, R.color.placeholder);
            }else {
                tinyPanel.coverImage.setImageUrl(detail.pic_url, R.color.placeholder);
            }
        }

        tinyVideoView.setParentVideoView(parentVideoView);
        // Example: a screen 1080 px wide gives a 432 px window, and a 16:9 video makes it 243 px
        // tall.
        int tinyWidth = DensityUtils.screenWidth * 2 / 5;

        // Small window at the top right, below the status bar
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(tinyWidth, (int) (tinyWidth * ratio));
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        lp.setMargins(0, marginTop, 0, 0);

        tinyVideoView.showTiny(lp);
        tinyVideoView.togglePlay();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_product_video;
    }

    private void initView() {
        videoView = mRootView.findViewById(R.id.video);
        ViewGroup.LayoutParams lp = videoView.getLayoutParams();
        // The list player starts square, one screen width tall; bind resizes it only when a video
        // is present.
        lp.height = DensityUtils.screenWidth;
    }

    public void bind(ProductDetail productDetail) {
        if(productDetail == null){
            setRootViewShow(false);
            return;
        }
        setRootViewShow(true);
        // The list panel is created once; later binds reuse it and its GatedVideoListener.
        if(listPanel == null){
            listPanel = new ProductVideoPanel(mContext);
            listPanel.setVideoPlayStatusListener(new GatedVideoListener(this));
            listPanel.setCurrentPlayPosition(0);
        }
        videoView.setControlPanel(listPanel);

        float ratio = 1.0f;
        if(productDetail.video != null && !TextUtils.isEmpty(productDetail.video.url)){
            ratio = parseRatio(productDetail.video.dimension);
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            lp.height = (int) (ratio * DensityUtils.screenWidth);
            videoView.setUp(productDetail.video.url, VideoView.PlayMode.LIST, productDetail);
            listPanel.coverImage.setImageUrl(productDetail.video.cover, R.color.placeholder);
            listPanel.startButton.setVisibility(View.VISIBLE);
            listPanel.playOrResume();
        }else {
            // Without a video URL, the player is set up with null, the start button is hidden and
            // the product picture serves as the cover; the height keeps its previous value.
            videoView.setUp(null);
            listPanel.startButton.setVisibility(View.GONE);
            listPanel.coverImage.setImageUrl(productDetail.pic_url, R.color.placeholder);
        }
        listPanel.titleText.setVisibility(View.GONE);
        listPanel.promoText.setVisibility(View.GONE);
        listPanel.buyText.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

    }
    public void setVideoListener(VideoStatusListener listener){
        this.listener = listener;
    }

    public void startTinyPlayback() {
        if(playing){
            return;
        }
        // The flag is set before playTinyVideo, and a second call does nothing until stopVideo
        // clears it.
        playing = true;
        playTinyVideo(videoView);
    }

    public void pauseVideo() {
        if(videoView != null){
            videoView.pauseVideo();
        }
    }
}

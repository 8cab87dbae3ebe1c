/*
 * Builds one page: an FTNetImageView filling the frame, wired to an ImageViewAttacher, with a
 * centred progress view on top. setImageUrl shows the progress view and starts the load with a
 * placeholder and a ProgressHideListener. saveImage asks Glide for the downloaded file of the last
 * URL set. The package-visible fields can be reached by the listener classes that are handed this.
 */
package com.alvetia.common.view.imageviewer;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alvetia.common.R;
import com.alvetia.common.image.FTNetImageView;
import com.alvetia.common.view.MaterialProgressView;
import com.bumptech.glide.Glide;

/**
 * 图片浏览的一页: 可缩放的图片和加载中的进度圈。单击图片交给setOnClickListener设置的监听。
 */
public class ViewerItemView extends FrameLayout {

    Context context;
    String imageUrl;
    View loadingView;
    View.OnClickListener onClickListener;

    private final FTNetImageView imageView;

    public ViewerItemView(Activity activity) {
        super(activity);
        context = activity;
        imageView = new FTNetImageView(activity);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The attacher is not stored in a field; the touch and pre-draw listeners it registers on
        // imageView keep it reachable.
        ImageViewAttacher attacher = new ImageViewAttacher(imageView);
        attacher.setOnPhotoTapListener(new PhotoTapListener(this));

        // Converts 40 dp to pixels, for example 120 px at density 3.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        loadingView = new MaterialProgressView(activity);
        addView(loadingView, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setImageUrl(String url) {
        imageUrl = url;
        // The progress view is shown again before each new load.
        loadingView.setVisibility(VISIBLE);
        imageView.setImageUrl(url, R.drawable.module_common_default_image_rect, new ProgressHideListener(this));
    }

    /**
     * 保存当前图片: 取Glide缓存的原图文件, 结果由SaveImageListener提示(回调在主线程)
     */
    public void saveImage() {
        Glide.with(context)
                .downloadOnly()
                .load(imageUrl)
                .listener(new SaveImageListener(this))
                .preload();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Taps reach the image's gesture attacher, which calls this listener through
        // PhotoTapListener.
        onClickListener = listener;
    }
}

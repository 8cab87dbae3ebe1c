/*
 * Keeps the video's aspect ratio when measured: setVideoSize stores the video dimensions and
 * requests a new layout only when they change, and onMeasure then reduces one side of the size
 * offered by the parent.
 */
package com.alvetia.ft_video;

import android.content.Context;
import android.view.TextureView;

/**
 * 按视频宽高比测量的 TextureView：在父容器内完整显示，多出的一边留空。
 */
public class ResizeTextureView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public ResizeTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only when the parent leaves a dimension unspecified.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Until a positive video size is set, the view keeps the size the parent offers.
        if (videoWidth > 0 && videoHeight > 0) {
            // 例：1280x720 的视频放进 1080x1080 的容器，得到 1080x607
            if ((long) videoWidth * height > (long) width * videoHeight) {
                height = (int) ((long) width * videoHeight / videoWidth);
            } else if ((long) videoWidth * height < (long) width * videoHeight) {
                width = (int) ((long) height * videoWidth / videoHeight);
            }
        }
        setMeasuredDimension(width, height);
    }
}

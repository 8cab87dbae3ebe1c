package com.alvetia.common.image;

/**
 * 图片加载结果回调。FTNetImageView.setImageUrl(String, int, ImageLoadListener) 在加载结束时调用。
 */
public interface ImageLoadListener {

    /**
     * 图片加载成功
     */
    void success();

    /**
     * 图片加载失败
     */
    void error();
}

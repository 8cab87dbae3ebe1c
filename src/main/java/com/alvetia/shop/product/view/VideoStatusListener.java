/*
 * Callbacks for a video starting and for its progress updates.
 */
package com.alvetia.shop.product.view;

public interface VideoStatusListener {

    void onVideoStarted();

    void onVideoProgress(int percent);

}

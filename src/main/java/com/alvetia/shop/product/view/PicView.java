/*
 * An image page for the product video/picture pager that implements VideoPanelCallback, so the
 * pager can treat it like a video page. It fits images to the view and handles clicks through
 * PicViewClickListener. setPath stores the URL and loads it, and hideControls reloads the stored
 * URL. reset and setFullScreen do nothing.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alvetia.common.image.FTNetImageView;

/**
 * @desc: 视频图片的PicView
 */
public class PicView extends FTNetImageView implements VideoPanelCallback {
	/**
	 * The last URL given to setPath, reloaded by hideControls.
	 */
	String path;

	private void init() {
		setScaleType(ImageView.ScaleType.FIT_CENTER);
		setOnClickListener(new PicViewClickListener(this));

	}

	public PicView(Context context) {
		super(context);
		init();
	}

	public PicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PicView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void reset() {

	}

	@Override
	public void setFullScreen(boolean fullScreen) {
		
	}

	@Override
	public void hideControls() {
		setImageUrl(path);
	}

	@Override
	public View getRoot() {
		return this;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
		setImageUrl(this.path);
	}
}

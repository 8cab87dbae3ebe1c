/*
 * A ViewPager adapter that builds a PicView for each bean. Views are kept in a WeakHashMap keyed
 * by position, so a page that is destroyed and instantiated again reuses its view. As a page
 * listener, it calls hideControls on the newly selected page and reset on the previous one. It
 * also calls setFullScreen(true) on the current page only when scrolling is idle.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.shop.data.bean.product.ViewPagerBean;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class VideoPicPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	private ArrayList<ViewPagerBean> beans = new ArrayList<>();
	
	private WeakHashMap<Integer, VideoPanelCallback> pageViews = new WeakHashMap<>();

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The view is removed from the container but stays in pageViews, so instantiateItem can
		// add it back.
		container.removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return beans.size();
	}
	
	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		Context context = container.getContext();
		View rootView = null;
		final ViewPagerBean bean = beans.get(position);
		// The cached view is reused when present; otherwise a new PicView is created, cached under
		// its position and given the bean's URL.
		if (pageViews.containsKey(position) && pageViews.get(position) != null) {
			rootView = pageViews.get(position).getRoot();
		} else {
			PicView picView = new PicView(context);
			picView.hideControls();
			pageViews.put(position, picView);
			rootView = picView;
			picView.setPath(bean.url);
		}
		container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return rootView;
	}
	
	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
		// instantiateItem returns the page view itself, so identity is the match test.
		return view == o;
	}
	
	/**
	 * Starts at 0, so the first selection of another page resets page 0.
	 */
	private int currentPosition;
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}
	
	@Override
	public void onPageSelected(int position) {
		VideoPanelCallback video = pageViews.get(position);
		if (video != null)
			video.hideControls();
		// The previous page is reset only when the selection actually changes.
		if (currentPosition != position) {
			VideoPanelCallback view = pageViews.get(currentPosition);
			if (view != null)
				view.reset();
		}
		currentPosition = position;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		VideoPanelCallback currentView = pageViews.get(currentPosition);
		if (currentView != null)
			currentView.setFullScreen(state == ViewPager.SCROLL_STATE_IDLE);
	}
}

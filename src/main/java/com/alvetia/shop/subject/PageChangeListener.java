/*
 * Forwards every ViewPager scroll, scroll-state and selection event to the activity's tab
 * indicator so the tab strip follows swipes, and also switches the gesture view by the selected
 * page.
 */
package com.alvetia.shop.subject;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final SubjectActivity activity;

	PageChangeListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		activity.indicator.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		activity.indicator.onPageSelected(position);
		// 第一项允许全程向右手势滑动
		activity.setIsGestureViewEnable(position == 0);
	}
}

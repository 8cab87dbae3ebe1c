/*
 * Relays every page-change event of the order pager to the activity's indicator so the tab strip
 * follows swipes. It also turns the activity's gesture view on only while the first page is
 * selected.
 */
package com.alvetia.shop.mine.order;

import androidx.viewpager.widget.ViewPager;

class ActivityPageListener implements ViewPager.OnPageChangeListener {
  final OrderListActivity activity;

  ActivityPageListener(OrderListActivity activity) {
    this.activity = activity;
  }

  @Override public void onPageScrollStateChanged(int state) {
    activity.indicator.onPageScrollStateChanged(state);
  }

  @Override public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
    activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override public void onPageSelected(int position) {
    activity.indicator.onPageSelected(position);

    // Position 0 enables the gesture view and every other page disables it, so selecting page 2
    // turns it off.
    if (position == 0) {
      activity.setIsGestureViewEnable(true);
    } else {
      activity.setIsGestureViewEnable(false);
    }
  }
}

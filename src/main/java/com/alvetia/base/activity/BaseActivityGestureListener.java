/*
 * Bridges gesture-view scroll events to the activity: each event goes first to the activity's
 * optional callback, and a VIEWCLOSED state then closes the activity.
 */
package com.alvetia.base.activity;

import com.alvetia.common.view.MyGestureView;

class BaseActivityGestureListener implements MyGestureView.ScrollListener {
  final BaseActivity activity;

  BaseActivityGestureListener(BaseActivity baseActivity) {
    activity = baseActivity;
  }

  @Override
  public void onScrollEvent(MyGestureView.ScrollState state) {
    if (activity.myGestureViewChanged != null) {
      activity.myGestureViewChanged.onScrollEvent(state); //子class的回调
    }
    if (state == MyGestureView.ScrollState.VIEWCLOSED) {
      activity.close();
    }
  }
}

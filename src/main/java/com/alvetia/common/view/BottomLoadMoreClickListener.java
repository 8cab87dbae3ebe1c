package com.alvetia.common.view;

import android.view.View;

/**
 * "点击加载更多": the tip switches back to the loading state, and the click is spent.
 */
class BottomLoadMoreClickListener implements View.OnClickListener {

    final LoadingViewBottom bottomView;

    BottomLoadMoreClickListener(LoadingViewBottom bottomView) {
        this.bottomView = bottomView;
    }

    @Override
    public void onClick(View v) {
        v.setOnClickListener(null);
        bottomView.setNoMoreData(false);
    }
}

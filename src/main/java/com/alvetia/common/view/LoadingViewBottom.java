/*
 * Footer for a paged list that shows a spinner with a loading message, a no-more-data message, or
 * a tap-to-load-more message after a failed load. Each state change first removes the click
 * listener, so only the failed state is tappable.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvetia.common.R;

public class LoadingViewBottom extends FrameLayout {

    private ViewGroup rootLayout;
    private TextView tipView;
    private MaterialProgressView progressView;

    public LoadingViewBottom(Context context) {
        super(context, null);
        initView(context);
    }

    public LoadingViewBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.module_common_view_loading_bottom, this);
        rootLayout = view.findViewById(R.id.layout_root);
        tipView = view.findViewById(R.id.loadingTip);
        progressView = view.findViewById(R.id.progress);
    }

    /**
     * With isLoading true, false shows the spinner and loading text and true shows no more data;
     * with isLoading false, false shows the retry text with a BottomLoadMoreClickListener and true
     * shows no more data, the spinner hidden in both.
     */
    public void showLoadState(boolean isLoading, boolean isLoadSuccess) {
        rootLayout.setOnClickListener(null);

        if (isLoading) {
            setNoMoreData(isLoadSuccess);
        } else {
            progressView.setVisibility(GONE);
            if (!isLoadSuccess) {
                tipView.setText("点击加载更多");
                rootLayout.setOnClickListener(new BottomLoadMoreClickListener(this));
            } else {
                tipView.setText("没有更多数据了");
            }
        }
    }

    public void setBackground(int resId) {
        rootLayout.setBackgroundResource(resId);
    }

    public void setNoMoreData(boolean noMore) {
        rootLayout.setOnClickListener(null);
        // false means more data may follow, so the spinner is shown with the loading text.
        if (!noMore) {
            tipView.setText("数据加载中...");
            progressView.setVisibility(VISIBLE);
        } else {
            tipView.setText("没有更多数据了");
            progressView.setVisibility(GONE);
        }

    }

    public void setTextColor(int color) {
        tipView.setTextColor(color);
    }
}

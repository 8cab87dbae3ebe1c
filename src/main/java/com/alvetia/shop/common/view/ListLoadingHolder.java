/*
 * Wraps a LoadingView for a list section, switching the whole root between a loading state, an
 * empty state and hidden.
 */
package com.alvetia.shop.common.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alvetia.common.view.EmptyViewHolder;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;

/**
 * 加载与空状态视图
 */

public class ListLoadingHolder extends BaseSubAdapterView {

    private LoadingView loadingView;

    public ListLoadingHolder(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {

        // Runs after super(context) and looks up loading_view in mRootView, so the layout from
        // getLayoutId must contain that id.
        loadingView = mRootView.findViewById(R.id.loading_view);
    }

    public void hideLoading() {
        // The root is hidden together with every LoadingView state.
        setRootViewShow(false);
        loadingView.hideAll();
    }

    public void setEmptyCallback(EmptyViewHolder.RefreshCallback callback) {
        loadingView.setCallback(callback);
    }

    public void showEmpty(boolean isTip) {
        setRootViewShow(true);
        loadingView.showEmpty(isTip);
    }

    public void showLoading() {
        setRootViewShow(true);
        loadingView.showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subview_order;
    }

}

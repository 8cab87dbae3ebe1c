package com.alvetia.common.view;

/**
 * Passes the empty view's retry on to the callback set on the LoadingView, if any.
 */
class LoadingRefreshCallback implements EmptyViewHolder.RefreshCallback {

    final LoadingView loadingView;

    LoadingRefreshCallback(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onRefresh() {
        if (loadingView.callback != null) {
            loadingView.callback.onRefresh();
        }
    }
}

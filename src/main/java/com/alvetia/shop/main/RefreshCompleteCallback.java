package com.alvetia.shop.main;

/**
 * Installed on the current tab by ShopMainRefreshListener. When loading completes, it calls
 * finishRefresh() on the main fragment's refreshLayout.
 */
class RefreshCompleteCallback implements LoadingCallback {

    final ShopMainRefreshListener view;

    RefreshCompleteCallback(ShopMainRefreshListener view) {
        this.view = view;
    }

    @Override
    public void onLoadFinished() {
        this.view.fragment.refreshLayout.finishRefresh();
    }
}

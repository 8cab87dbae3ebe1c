/*
 * Handles the product-list request that feeds ProductDetailActivity's pager. The start shows
 * loading, and each first-page outcome ends loading and builds the pages. Empty and failed first
 * pages both pass null to setupPages, so the activity must accept a null list. Load-more and pull
 * events do nothing.
 */
package com.alvetia.shop.product;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.home.ProductListBean;

class DetailLoadCallback implements BaseNetRequest.DataCallback {
    @Override
    public void onPullFail(Object data) {
    }

    @Override
    public void onLoadMoreFailed(Object data) {
    }

    @Override
    public void onFirstPageEmpty(Object data) {
        activity.loadingView.hideAll();
        activity.loadingFinish();

        activity.setupPages(null);
    }

    @Override
    public void onLoadMoreEmpty(Object data) {
    }

    @Override
    public void onStart(Object data) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        activity.loadingFinish();
        activity.loadingView.hideAll();
        ProductListBean listBean = (ProductListBean) data;

        // The list body is handed as-is to build the pager pages.
        activity.setupPages(listBean.body);
    }

    @Override
    public void onFirstPageFailed(Object data) {
        activity.loadingView.hideAll();
        activity.loadingFinish();

        activity.setupPages(null);
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
    }

    private final ProductDetailActivity activity;

    DetailLoadCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }
}

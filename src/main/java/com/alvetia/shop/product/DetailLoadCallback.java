package com.alvetia.shop.product;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.home.ProductListBean;

/**
 * Feeds related goods into the detail activity. Only first-page results are acted on; other events
 * are ignored.
 */
class DetailLoadCallback implements BaseNetRequest.DataCallback {
    @Override
    public void onPullFail(Object data) {
    }

    @Override
    public void onLoadMoreFailed(Object data) {
    }

    @Override
    public void onFirstPageEmpty(Object data) {
        // Empty and failed first pages end the same way: the spinners are hidden and
        // showRelatedGoods receives null, which it must accept.
        activity.bottomLoadingView.hideLoading();
        activity.loadingFinish();

        activity.showRelatedGoods(null);
    }

    @Override
    public void onLoadMoreEmpty(Object data) {
    }

    @Override
    public void onStart(Object data) {
        activity.bottomLoadingView.showLoading();
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        activity.loadingFinish();
        activity.bottomLoadingView.hideLoading();
        // The cast assumes this callback always receives a ProductListBean here.
        ProductListBean listBean = (ProductListBean) data;

        activity.showRelatedGoods(listBean.body);
    }

    @Override
    public void onFirstPageFailed(Object data) {
        activity.bottomLoadingView.hideLoading();
        activity.loadingFinish();

        activity.showRelatedGoods(null);
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
    }

    private final ProductDetailActivity activity;

    DetailLoadCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }
}

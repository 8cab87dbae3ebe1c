/*
 * Applies category list results to ProductListActivity. First-page outcomes also end the
 * pull-refresh animation, and successes update products, currentPage and hasMore. A first page
 * replaces the list and reveals the sort bar; later pages are appended with a range insert.
 */
package com.alvetia.shop.product;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.home.ProductListBean;

class ProductListLoadCallback implements BaseNetRequest.DataCallback {
    @Override
    public void onPullFail(Object data) {
        activity.loadingFinish();
        // The pull-refresh animation is ended after a 100 ms delay.
        activity.refreshLayout.finishRefresh(100);
    }

    @Override
    public void onLoadMoreFailed(Object data) {
        activity.loadingFinish();
        activity.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onFirstPageEmpty(Object data) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        // When a refresh comes back empty, earlier items stay on screen; only an empty list shows
        // the empty state.
        if (activity.products.size() <= 0) {
            activity.loadingView.showEmpty(true);
        } else {
            activity.loadingView.hideAll();
        }
    }

    @Override
    public void onLoadMoreEmpty(Object data) {
        activity.loadingFinish();
        activity.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onStart(Object data) {
        activity.loadingView.showLoading();
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        activity.loadingView.hideAll();

        // The sticky sort bar first becomes visible here.
        activity.headerAdapter.setRootViewShow(true);

        ProductListBean productBean = (ProductListBean) data;
        activity.products.clear();
        activity.products.addAll(productBean.body);
        activity.productAdapter.notifyDataSetChanged();

        // currentPage holds the next page to request. If the server reports page 1 with more
        // pages, it becomes 2; with no more pages it stays 1 and the bottom row shows the no-more
        // state.
        activity.currentPage = productBean.getPageNum();
        activity.hasMore = productBean.hasNext();
        if (activity.hasMore) {
            activity.currentPage += 1;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onFirstPageFailed(Object data) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);

        // As with an empty page, a failed reload keeps any items already shown.
        if (activity.products.size() <= 0) {
            activity.loadingView.showEmpty(true);
        } else {
            activity.loadingView.hideAll();
        }
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        activity.loadingFinish();

        ProductListBean productBean = (ProductListBean) data;

        int beforeCount = activity.products.size();
        activity.products.addAll(productBean.body);

        // Positions from beforeCount onward are announced as inserted. With 20 items before and 30
        // after, 10 rows from position 20 are announced.
        activity.productAdapter.notifyItemRangeInserted(beforeCount, activity.productAdapter.getItemCount() - beforeCount);

        activity.currentPage = productBean.getPageNum();
        activity.hasMore = productBean.hasNext();
        if (activity.hasMore) {
            activity.currentPage += 1;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    private final ProductListActivity activity;

    ProductListLoadCallback(ProductListActivity activity) {
        this.activity = activity;
    }
}

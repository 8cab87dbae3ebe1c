/*
 * Handles paged recommendation loads for a ProductDetailFragment by writing into its products
 * list, pageNum and hasMore fields. Every first-page and load-more outcome calls endLoading. A
 * first page replaces the list and sets contentState to 2. Later pages are appended and update the
 * bottom loading row.
 */
package com.alvetia.shop.product;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.home.ProductListBean;

class DetailPagingCallback implements BaseNetRequest.DataCallback {
    @Override
    public void onPullFail(Object data) {
    }

    @Override
    public void onLoadMoreFailed(Object data) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onFirstPageEmpty(Object data) {
        fragment.endLoading();
    }

    @Override
    public void onLoadMoreEmpty(Object data) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onStart(Object data) {
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        fragment.endLoading();

        ProductListBean productBean = (ProductListBean) data;

        // The list is cleared before adding, so a repeated first page replaces the recommendations
        // rather than duplicating them.
        fragment.products.clear();
        fragment.products.addAll(productBean.body);

        fragment.pageNum = productBean.getPageNum();
        fragment.hasMore = productBean.hasNext();
        fragment.showRecommendProducts();
        fragment.contentState = 2;
    }

    @Override
    public void onFirstPageFailed(Object data) {
        fragment.endLoading();
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        fragment.endLoading();

        ProductListBean productBean = (ProductListBean) data;

        int beforeCount = fragment.products.size();
        fragment.products.addAll(productBean.body);
        // The inserted range starts at the old size and runs to the adapter's new count. With 20
        // items before and 30 after, 10 rows starting at position 20 are announced.
        fragment.staggerAdapter.notifyItemRangeInserted(beforeCount, fragment.staggerAdapter.getItemCount() - beforeCount);

        fragment.pageNum = productBean.getPageNum();
        fragment.hasMore = productBean.hasNext();
        // When more pages exist, pageNum is moved past the page just received, so the next
        // scroll-triggered load asks for the following page.
        if (fragment.hasMore) {
            fragment.pageNum += 1;
            fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            fragment.bottomLoadingView.showNoMoreData(true);
        }
    }

    private final ProductDetailFragment fragment;

    DetailPagingCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}

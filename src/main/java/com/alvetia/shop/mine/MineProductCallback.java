/*
 * Handles product-list results for MineFragment by writing directly to its products list, its
 * paging fields and its loading rows. Each terminal callback calls endLoading first, so the
 * fragment's loading guard lets the next loadProducts through, while onStart only shows the
 * loading state. A successful first page replaces the list and a successful later page appends to
 * it. Failures and empty results leave the list alone and only switch the empty or bottom row.
 */
package com.alvetia.shop.mine;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.home.ProductListBean;

class MineProductCallback implements BaseNetRequest.DataCallback{


    final MineFragment fragment;

    MineProductCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreFailed(Object tag) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onFirstPageEmpty(Object tag) {
        fragment.endLoading();
        // With no earlier products, the empty view is shown. Otherwise the loaded products stay
        // and only the loading state is hidden.
        if(fragment.products.size() <= 0) {
            fragment.emptyViewHolder.showEmpty(true);
        } else {
            fragment.emptyViewHolder.hideLoading();
        }
    }

    @Override
    public void onLoadMoreEmpty(Object tag) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        fragment.endLoading();
        fragment.emptyViewHolder.hideLoading();
        ProductListBean body = (ProductListBean) data;
        fragment.products.clear();
        fragment.products.addAll(body.body);

        fragment.productAdapter.notifyDataSetChanged();

        // pageNum ends up pointing at the next page to request. For example, a page-2 response
        // with hasNext sets pageNum to 3, which MineScrollListener passes to loadProducts.
        fragment.pageNum = body.getPageNum();
        fragment.hasMore = body.hasNext();
        if(fragment.hasMore) {
            fragment.pageNum++;
            fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            fragment.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onFirstPageFailed(Object tag) {
        fragment.endLoading();
        if(fragment.products.size() <= 0) {
            fragment.emptyViewHolder.showEmpty(true);
        } else {
            fragment.emptyViewHolder.hideLoading();
        }
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        fragment.endLoading();
        ProductListBean body = (ProductListBean) data;
        int oldSize = fragment.products.size();
        fragment.products.addAll(body.body);

        // The count is the adapter size minus the old size. For example, 20 old and 10 new
        // products give an insert range of 20 to 29, provided the adapter counts exactly the
        // products.
        fragment.productAdapter.notifyItemRangeInserted(oldSize, fragment.productAdapter.getItemCount() - oldSize);

        fragment.pageNum = body.getPageNum();
        fragment.hasMore = body.hasNext();
        if(fragment.hasMore) {
            fragment.pageNum++;
            fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            fragment.bottomLoadingView.showNoMoreData(true);
        }
    }

    /**
     * Clears only the loading flag, leaving the list and every loading row as they are.
     */
    @Override
    public void onPullFail(Object tag) {
        fragment.endLoading();
    }

    @Override
    public void onStart(Object tag) {
        // Every request start shows the loading state on emptyViewHolder.
        fragment.emptyViewHolder.showLoading();
    }
}

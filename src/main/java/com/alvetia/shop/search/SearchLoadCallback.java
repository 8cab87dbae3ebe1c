/*
 * Receives the product search responses and updates the activity's products, loading view, refresh
 * layout and paging fields currentPage and hasMore.
 */
package com.alvetia.shop.search;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.search.SearchListBean;

class SearchLoadCallback implements BaseNetRequest.DataCallback{

    final SearchActivity activity;

    SearchLoadCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object milieu) {
        activity.loadingView.showLoading();
    }

    /**
     * The first page replaces the list. currentPage takes the response's page number, plus one
     * when more pages exist: page 1 with a next page stores 2, which SearchScrollListener requests
     * next.
     */
    @Override
    public void onFirstPageSuccess(Object bean) {
        activity.refreshLayout.finishRefresh(100);
        activity.loadingView.hideAll();
        SearchListBean listBean = (SearchListBean) bean;
        activity.products.clear();
        activity.products.addAll(listBean.body);
        activity.showProductList();
        activity.currentPage = listBean.getPageNum();
        activity.hasMore = listBean.hasNext();
        if (activity.hasMore){
            activity.currentPage++;
            activity.bottomLoadingView.showNoMoreData(false);
        }else{
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onLoadMoreFailed(Object milieu) {
        activity.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onLoadMoreEmpty(Object errorModel) {
        activity.bottomLoadingView.showLoading(true, true);
    }

    /**
     * Appends to the existing list, with the same page bookkeeping as the first page.
     */
    @Override
    public void onLoadMoreSuccess(Object bean) {
        SearchListBean listBean = (SearchListBean) bean;
        activity.products.addAll(listBean.body);
        activity.showProductList();
        activity.currentPage = listBean.getPageNum();
        activity.hasMore = listBean.hasNext();
        if (activity.hasMore){
            activity.currentPage++;
            activity.bottomLoadingView.showNoMoreData(false);
        }else{
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    /**
     * products is not cleared here, so a list that is already on screen stays; the empty view
     * appears only if nothing is loaded.
     */
    @Override
    public void onFirstPageEmpty(Object milieu) {
        activity.showProductList();
        activity.refreshLayout.finishRefresh(100);
        if (activity.products.size() <= 0) {
            activity.loadingView.showEmpty(true);
        }else {
            activity.loadingView.hideAll();
        }
    }

    @Override
    public void onFirstPageFailed(Object errorModel) {
        activity.refreshLayout.finishRefresh(100);
        if (activity.products.size() <= 0) {
            activity.loadingView.showEmpty(true);
        }else {
            activity.loadingView.hideAll();
        }
    }

    /**
     * Only ends the pull-to-refresh animation; the list and loading view stay as they were.
     */
    @Override
    public void onPullFail(Object milieu) {
        activity.refreshLayout.finishRefresh(100);
    }
    
}

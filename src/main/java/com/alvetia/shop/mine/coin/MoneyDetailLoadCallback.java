/*
 * Applies cash-list replies to MoneyDetailActivity by writing its fields directly. Every outcome
 * method calls loadingFinish, so loadPage accepts new requests again. First-page results replace
 * the list, and load-more results append to it.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.MoneyListBean;

class MoneyDetailLoadCallback implements BaseNetRequest.DataCallback {
    final MoneyDetailActivity activity;

    MoneyDetailLoadCallback(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        activity.emptyView.showLoading();
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        activity.loadingFinish();
        activity.emptyView.hideLoading();
        activity.refreshLayout.finishRefresh(100);
        MoneyListBean listBean = (MoneyListBean) data;
        activity.list.clear();
        activity.list.addAll(listBean.body);
        activity.adapter.notifyDataSetChanged();

        // Leaves currentPage as the next page to fetch. A reply with page number 1 and a next page
        // sets it to 2, which MoneyScrollListener then requests. With no next page it stays 1, and
        // hasMore false stops further scroll loads.
        activity.currentPage = listBean.getPageNum();
        activity.hasMore = listBean.hasNext();
        if (activity.hasMore) {
            activity.currentPage = activity.currentPage + 1;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onFirstPageEmpty(Object data) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        // A refresh that comes back empty keeps any rows already shown and only hides the loading
        // state. The empty view appears only when nothing is listed.
        if (activity.list.size() <= 0) {
            activity.emptyView.showEmpty(true);
        } else {
            activity.emptyView.hideLoading();
        }
    }

    @Override
    public void onFirstPageFailed(Object data) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        if (activity.list.size() <= 0) {
            activity.emptyView.showEmpty(true);
        } else {
            activity.emptyView.hideLoading();
        }
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        activity.loadingFinish();
        MoneyListBean listBean = (MoneyListBean) data;
        int length = activity.list.size();
        activity.list.addAll(listBean.body);
        // Notifies only the appended rows. With 20 rows and 10 new ones, length is 20, and if the
        // adapter then reports 30 items, positions 20 to 29 are inserted.
        activity.adapter.notifyItemRangeInserted(length, activity.adapter.getItemCount() - length);

        activity.currentPage = listBean.getPageNum();
        activity.hasMore = listBean.hasNext();
        if (activity.hasMore) {
            activity.currentPage = activity.currentPage + 1;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onLoadMoreFailed(Object data) {
        activity.loadingFinish();
        activity.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onLoadMoreEmpty(Object data) {
        activity.loadingFinish();
        activity.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onPullFail(Object data) {
        // Ends the pull after 100 ms and clears the busy state, leaving the list and empty view
        // untouched.
        activity.refreshLayout.finishRefresh(100);
        activity.loadingFinish();
    }
}

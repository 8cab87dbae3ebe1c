/*
 * Applies the results of a paged nearby-poi request to the fragment's poiList and poiAdapter, to
 * pageNum and hasMore for the next request, and to the top and bottom loading views. First-page
 * success replaces the list and load-more success appends to it. Empty or failed results keep
 * whatever list is already shown.
 */
package com.alvetia.shop.message;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.message.group.PoiAroundBean;

/**
 * Results of MessageGroupFragment.loadNearbyGroups. Every callback except onStart calls
 * endLoading, matching the startLoading there.
 */
class MessageGroupRefreshCallback implements BaseNetRequest.DataCallback {
    final MessageGroupFragment fragment;

    MessageGroupRefreshCallback(MessageGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Object args) {
        // Only the loading view is shown here; endLoading is left to the result callbacks.
        fragment.loadingView.showLoading();
    }

    @Override
    public void onFirstPageSuccess(Object args) {
        fragment.endLoading();
        // The header is shown only once a first page has arrived.
        fragment.headerView.setRootViewShow(true);
        fragment.loadingView.hideAll();

        PoiAroundBean result = (PoiAroundBean) args;
        // Clearing before adding makes a refresh replace the list instead of extending it.
        fragment.poiList.clear();
        fragment.poiList.addAll(result.body);
        fragment.poiAdapter.notifyDataSetChanged();
        // pageNum ends as the next page to request while more data is available.
        fragment.pageNum = result.getPageNum();
        fragment.hasMore = result.hasNext();
        if (fragment.hasMore) {
            // For example, page 1 with hasNext true leaves pageNum at 2.
            fragment.pageNum += 1;
            fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            fragment.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onFirstPageEmpty(Object args) {
        fragment.endLoading();
        // The empty view shows only when no pois are loaded.
        if (fragment.poiList.size() <= 0) {
            fragment.loadingView.showEmpty(true);
        } else {
            fragment.loadingView.hideAll();
        }
    }

    @Override
    public void onFirstPageFailed(Object args) {
        fragment.endLoading();
        // The rule matches onFirstPageEmpty, so a failed refresh leaves an already loaded list in
        // place.
        if (fragment.poiList.size() <= 0) {
            fragment.loadingView.showEmpty(true);
        } else {
            fragment.loadingView.hideAll();
        }
    }

    @Override
    public void onLoadMoreSuccess(Object args) {
        fragment.endLoading();

        PoiAroundBean result = (PoiAroundBean) args;
        // Captured before addAll, so it is the index of the first appended row.
        int start = fragment.poiList.size();
        fragment.poiList.addAll(result.body);
        // When the adapter shows exactly poiList, 20 rows before and 35 after give 15 rows
        // inserted from index 20.
        fragment.poiAdapter.notifyItemRangeInserted(start, fragment.poiAdapter.getItemCount() - start);
        fragment.pageNum = result.getPageNum();
        fragment.hasMore = result.hasNext();
        if (fragment.hasMore) {
            fragment.pageNum += 1;
            fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            fragment.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onLoadMoreEmpty(Object args) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onLoadMoreFailed(Object args) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onPullFail(Object args) {
        // Only the loading state ends; the list and views are left untouched.
        fragment.endLoading();
    }
}

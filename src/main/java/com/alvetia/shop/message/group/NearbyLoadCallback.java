/*
 * Applies the result of one nearby-group page request to NearbyGroupActivity. Every method but
 * onStart calls loadingFinish before updating the groups list, groupAdapter, currentPage, hasMore
 * and the loading views. A first-page success replaces groups and reveals the header, and a
 * load-more success appends. Both point currentPage at the next page only when hasNext is true.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBean;

class NearbyLoadCallback implements BaseNetRequest.DataCallback {
    final NearbyGroupActivity activity;

    NearbyLoadCallback(NearbyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreFailed(Object args) {
        activity.loadingFinish();
        activity.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onFirstPageEmpty(Object args) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        // When earlier rows exist, a failed or empty first page keeps them and hides the empty
        // view instead of showing it.
        if (activity.groups.size() <= 0) {
            activity.loadingView.showEmpty(true);
        } else {
            activity.loadingView.hideAll();
        }
    }
    @Override
    public void onLoadMoreEmpty(Object args) {
        activity.loadingFinish();
        activity.bottomLoadingView.showLoading(true, true);
    }
    @Override
    public void onFirstPageSuccess(Object args) {
        activity.loadingFinish();
        activity.headerView.setRootViewShow(true);
        activity.refreshLayout.finishRefresh(100);
        activity.loadingView.hideAll();

        // args must be a NearbyGroupBean, or the cast throws ClassCastException.
        NearbyGroupBean result = (NearbyGroupBean) args;
        activity.groups.clear();
        activity.groups.addAll(result.body);
        activity.groupAdapter.notifyDataSetChanged();
        activity.currentPage = result.getPageNum();
        activity.hasMore = result.hasNext();
        if (activity.hasMore) {
            // Example: page 1 with hasNext true sets currentPage to 2, which the next scroll load
            // requests.
            activity.currentPage += 1;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            // Without more pages, currentPage stays at the server's page, and a false hasMore
            // stops scroll loads.
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onFirstPageFailed(Object args) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        if (activity.groups.size() <= 0) {
            activity.loadingView.showEmpty(true);
        } else {
            activity.loadingView.hideAll();
        }
    }
    @Override
    public void onLoadMoreSuccess(Object args) {
        activity.loadingFinish();

        NearbyGroupBean result = (NearbyGroupBean) args;
        // Size before appending, so the notified range starts at the first new group.
        int start = activity.groups.size();
        activity.groups.addAll(result.body);
        activity.groupAdapter.notifyItemRangeInserted(start, activity.groupAdapter.getItemCount() - start);
        activity.currentPage = result.getPageNum();
        activity.hasMore = result.hasNext();
        if (activity.hasMore) {
            activity.currentPage += 1;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }
    @Override
    public void onPullFail(Object args) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
    }

    @Override
    public void onStart(Object args) {
        activity.loadingView.showLoading();
    }
}

/*
 * Applies the results of one paged POI request to the create-group screen. Every callback except
 * onStart first calls loadingFinish, then updates poiList, poiAdapter, the pagination fields and
 * the top and bottom loading views. A first-page success replaces poiList and a load-more success
 * appends to it. When hasNext is true, both leave currentPage one past the server's page, so the
 * next scroll load asks for the following page.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.message.group.PoiAroundBean;

class CreateGroupLoadCallback implements BaseNetRequest.DataCallback {
    final CreateGroupActivity activity;

    CreateGroupLoadCallback(CreateGroupActivity activity) {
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

        // A failed or empty first page shows the empty view only when no rows are loaded; after an
        // earlier success the old rows stay visible.
        if (activity.poiList.size() <= 0) {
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
        activity.groupIntroView.setRootViewShow(true);
        activity.refreshLayout.finishRefresh(100);
        activity.loadingView.hideAll();

        // args must be a PoiAroundBean here, or the cast throws ClassCastException.
        PoiAroundBean result = (PoiAroundBean) args;
        activity.poiList.clear();
        activity.poiList.addAll(result.body);
        activity.poiAdapter.notifyDataSetChanged();
        // Example: server page 2 with hasNext true leaves currentPage at 3.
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
    public void onFirstPageFailed(Object args) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        if (activity.poiList.size() <= 0) {
            activity.loadingView.showEmpty(true);
        } else {
            activity.loadingView.hideAll();
        }
    }
    @Override
    public void onLoadMoreSuccess(Object args) {
        activity.loadingFinish();

        PoiAroundBean result = (PoiAroundBean) args;
        // start is the size before appending, so the inserted range begins at the first new row.
        int start = activity.poiList.size();
        activity.poiList.addAll(result.body);
        activity.poiAdapter.notifyItemRangeInserted(start, activity.poiAdapter.getItemCount() - start);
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

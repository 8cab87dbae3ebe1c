/*
 * Paged-list callback for the coin detail screen. A first-page result replaces coinList and ends
 * the pull-refresh animation; a load-more result appends to it. Both successes take the page
 * number from the bean and, when another page exists, advance currentPage. hasMore, currentPage
 * and coinList are activity fields shared with CoinDetailScrollListener, which uses them to
 * request the next page.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.CoinListBean;

class CoinDetailLoadCallback implements BaseNetRequest.DataCallback {
    final CoinDetailActivity activity;

    CoinDetailLoadCallback(CoinDetailActivity activity) {
        this.activity = activity;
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
        // The empty footer shows only when no rows were loaded before; otherwise the earlier rows
        // stay on screen and only the loading footer is hidden.
        if (activity.coinList.size() <= 0) {
            activity.footerHelper.showEmpty(true);
        } else {
            activity.footerHelper.hideLoading();
        }
    }

    @Override
    public void onLoadMoreEmpty(Object data) {
        activity.loadingFinish();
        activity.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        activity.loadingFinish();
        activity.footerHelper.hideLoading();
        activity.refreshLayout.finishRefresh(100);

        CoinListBean bean = (CoinListBean) data;
        activity.coinList.clear();
        activity.coinList.addAll(bean.body);
        activity.detailAdapter.notifyDataSetChanged();

        activity.currentPage = bean.getPageNum();
        // The assignment sits inside the condition: hasMore takes bean.hasNext(), and currentPage
        // then points at the page to request next. Example: page 2 with more data leaves
        // currentPage at 3.
        if (activity.hasMore = bean.hasNext()) {
            activity.currentPage++;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onFirstPageFailed(Object data) {
        activity.loadingFinish();
        activity.refreshLayout.finishRefresh(100);
        // Same rule as for an empty first page: earlier rows are kept.
        if (activity.coinList.size() <= 0) {
            activity.footerHelper.showEmpty(true);
        } else {
            activity.footerHelper.hideLoading();
        }
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        activity.loadingFinish();

        CoinListBean bean = (CoinListBean) data;
        int oldScrollEndIndex = activity.coinList.size();
        activity.coinList.addAll(bean.body);
        // Example: with 20 rows before and 10 appended, insertion starts at 20 with count
        // getItemCount() − 20 = 10. This holds only if the adapter counts exactly the rows of
        // coinList.
        activity.detailAdapter.notifyItemRangeInserted(oldScrollEndIndex, activity.detailAdapter.getItemCount() - oldScrollEndIndex);

        activity.currentPage = bean.getPageNum();
        // Same page bookkeeping as for the first page.
        if (activity.hasMore = bean.hasNext()) {
            activity.currentPage++;
            activity.bottomLoadingView.showNoMoreData(false);
        } else {
            activity.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onPullFail(Object data) {
        activity.refreshLayout.finishRefresh(100);
        activity.loadingFinish();
    }

    @Override
    public void onStart(Object data) {
        activity.footerHelper.showLoading();
    }
}

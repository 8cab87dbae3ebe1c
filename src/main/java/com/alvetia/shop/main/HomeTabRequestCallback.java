/*
 * Receives paging results for HomeTabFragment and writes them straight into its fields: products,
 * pageNum, hasMore and the loading views. Every result callback except onStart begins with
 * endLoading. First-page outcomes also notify the fragment's LoadingCallback and hide the full
 * loading view, while load-more outcomes touch only the bottom loading view. A first-page success
 * replaces the list and may start autoplay, and a load-more success appends.
 */
package com.alvetia.shop.main;

import android.content.Context;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.home.ProductListBean;

class HomeTabRequestCallback implements BaseNetRequest.DataCallback {
    final HomeTabFragment fragment;

    HomeTabRequestCallback(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreFailed(Object error) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(false, false);
    }

    @Override
    public void onFirstPageEmpty(Object error) {
        fragment.endLoading();
        if (fragment.listener != null) {
            fragment.listener.onLoadFinished();
        }
        fragment.loadingView.hideAll();
    }

    @Override
    public void onLoadMoreEmpty(Object error) {
        fragment.endLoading();
        fragment.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onFirstPageSuccess(Object object) {
        fragment.endLoading();
        if (fragment.listener != null) {
            fragment.listener.onLoadFinished();
        }
        fragment.loadingView.hideAll();

        ProductListBean resultBean = (ProductListBean) object;
        // A first page starts the list over, so the whole list is replaced and the adapter is
        // fully refreshed.
        fragment.products.clear();
        fragment.products.addAll(resultBean.body);
        fragment.videoAdapter.notifyDataSetChanged();
        // When more pages exist, pageNum moves past the returned page. A response for page 3 with
        // a next page leaves pageNum at 4 for HomeTabScrollListener's next loadData call.
        fragment.pageNum = resultBean.getPageNum() + 0;
        fragment.hasMore = resultBean.hasNext();
        if (fragment.hasMore) {
            fragment.pageNum += 1;
            fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            fragment.bottomLoadingView.showNoMoreData(true);
        }

        // Autoplay is posted only when the isShowPrivacy preference is true.
        boolean showPrivacy = AppPreferences.getInstance((Context) null).isShowPrivacy();
        if (showPrivacy) {
            fragment.postVideoAutoPlay();
        }
    }

    @Override
    public void onFirstPageFailed(Object object) {
        fragment.endLoading();
        if (fragment.listener != null) {
            fragment.listener.onLoadFinished();
        }
        fragment.loadingView.hideAll();
    }

    @Override
    public void onLoadMoreSuccess(Object object) {
        fragment.endLoading();

        ProductListBean resultBean = (ProductListBean) object;
        // startAt is taken before the append so that only the new rows are announced. With 20
        // products before and an adapter count of 30 after, positions 20 to 29 are inserted.
        int startAt = fragment.products.size();
        fragment.products.addAll(resultBean.body);
        fragment.videoAdapter.notifyItemRangeInserted(startAt, fragment.videoAdapter.getItemCount() - startAt);

        fragment.pageNum = resultBean.getPageNum() + 0;
        fragment.hasMore = resultBean.hasNext();
        if (fragment.hasMore) {
            fragment.pageNum += 1;
            fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            fragment.bottomLoadingView.showNoMoreData(true);
        }
    }

    @Override
    public void onPullFail(Object object) {
        // A failed pull ends loading and notifies the listener, but leaves the loading view and
        // the list as they are.
        fragment.endLoading();
        if (fragment.listener != null) {
            fragment.listener.onLoadFinished();
        }
    }

    @Override
    public void onStart(Object object) {
        fragment.loadingView.showLoading();
    }
}

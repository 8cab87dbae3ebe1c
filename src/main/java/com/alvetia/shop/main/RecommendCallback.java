/*
 * Applies recommend-feed results to RecommendFragment's shared state: the products list,
 * videoAdapter, pageNum, hasMore, the loading views and the optional load listener. First-page
 * success replaces the list, caches the bean as JSON and may start autoplay. Load-more success
 * appends and notifies only the inserted range. Every result method calls endLoading first.
 * onStart shows the full-screen loading view only while the list is empty.
 */
package com.alvetia.shop.main;

import android.content.Context;

import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.home.ProductListBean;

class RecommendCallback implements BaseNetRequest.DataCallback {
    final RecommendFragment fragment;

    RecommendCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFirstPageSuccess(Object data) {
        this.fragment.endLoading();
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoadFinished();
        }
        this.fragment.loadingView.hide();
        ProductListBean bean = (ProductListBean)data;
        // The list is cleared before adding, so a first-page result replaces earlier pages instead
        // of appending to them.
        this.fragment.products.clear();
        this.fragment.products.addAll(bean.body);
        this.fragment.videoAdapter.notifyDataSetChanged();
        // pageNum ends up as the next page to request; e.g. server page 1 with hasNext gives
        // pageNum 2. With no next page it stays at the last page loaded.
        this.fragment.pageNum = bean.getPageNum();
        this.fragment.hasMore = bean.hasNext();
        if (this.fragment.hasMore) {
            this.fragment.pageNum++;
            this.fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            this.fragment.bottomLoadingView.showNoMoreData(true);
        }

        // The cache entry is written only after a non-empty first page and is stamped with the
        // current time.
        CacheManager.getInstance(ApplicationManager.appContext).put("cache_home_recommend", bean.beanToGson(), System.currentTimeMillis());
        // Autoplay is posted only when isShowPrivacy returns true.
        boolean isShowPrivacy = AppPreferences.getInstance((Context)null).isShowPrivacy();
        if (isShowPrivacy) {
            this.fragment.postVideoAutoPlay();
        }

    }

    @Override
    public void onFirstPageFailed(Object data) {
        this.fragment.endLoading();
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoadFinished();
        }

        this.fragment.loadingView.hide();
    }

    @Override
    public void onLoadMoreSuccess(Object data) {
        this.fragment.endLoading();
        ProductListBean bean = (ProductListBean)data;
        // The size before appending marks where the inserted range starts; e.g. 20 existing items
        // gives a range from 20 up to the adapter's new item count.
        int i = this.fragment.products.size();
        this.fragment.products.addAll(bean.body);
        this.fragment.videoAdapter.notifyItemRangeInserted(i, this.fragment.videoAdapter.getItemCount() - i);
        this.fragment.pageNum = bean.getPageNum();
        this.fragment.hasMore = bean.hasNext();
        if (this.fragment.hasMore) {
            this.fragment.pageNum++;
            this.fragment.bottomLoadingView.showNoMoreData(false);
        } else {
            this.fragment.bottomLoadingView.showNoMoreData(true);
        }

    }

    @Override
    public void onFirstPageEmpty(Object data) {
        this.fragment.endLoading();
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoadFinished();
        }

        this.fragment.loadingView.hide();
    }

    @Override
    public void onLoadMoreEmpty(Object data) {
        this.fragment.endLoading();
        this.fragment.bottomLoadingView.showLoading(true, true);
    }

    @Override
    public void onLoadMoreFailed(Object data) {
        this.fragment.endLoading();
        this.fragment.bottomLoadingView.showLoading(false, false);
    }

    /**
     * A cache-mode failure tells the listener loading finished but leaves loadingView and
     * bottomLoadingView as they are.
     */
    @Override
    public void onPullFail(Object data) {
        this.fragment.endLoading();
        if (this.fragment.listener != null) {
            this.fragment.listener.onLoadFinished();
        }

    }

    @Override
    public void onStart(Object data) {
        int size = this.fragment.products.size();
        if (size <= 0) {
            this.fragment.loadingView.show();
        }

    }
}

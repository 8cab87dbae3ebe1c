/*
 * Turns the search list reply for one request into exactly one call on the DataCallback, chosen by
 * the outcome and by which page was asked for. The pullToRefresh flag only changes the failure
 * routes, so a successful refresh of page 1 is still reported through onFirstPageSuccess or
 * onFirstPageEmpty. Each instance carries the page and flag of a single request, so it cannot be
 * shared between requests.
 */
package com.alvetia.shop.search;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.search.SearchListBean;

import com.android.volley.VolleyError;

class SearchListCallback extends RequestFactory.BeanCallback<SearchListBean> {

    final boolean pullToRefresh;
    final int page;
    final BaseNetRequest.DataCallback callback;

    final SearchRepository owner;

    SearchListCallback(SearchRepository host, boolean pullToRefresh,
                       BaseNetRequest.DataCallback callback, int page) {
        owner = host;
        this.pullToRefresh = pullToRefresh;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onAsyncResponse(SearchListBean response) {

    }

    @Override
    public void onResponse(SearchListBean response) {
        super.onResponse(response);
        // A body that is null or has no items counts as empty, not as a failure; for example, page
        // 3 returning an empty list ends in onLoadMoreEmpty.
        if (response.isSuccess()) {
            if (page == 1) {
                if (response.body != null && response.body.size() > 0) {
                    callback.onFirstPageSuccess(response);
                } else {
                    callback.onFirstPageEmpty(response);
                }
            } else {
                if (response.body != null && response.body.size() > 0) { //有翻页数据
                    callback.onLoadMoreSuccess(response);
                } else {
                    callback.onLoadMoreEmpty(response);
                }
            }
        } else if (response.isNull()) {
            // A reply for which isNull holds is routed like an empty page, never as a failure.
            if (page == 1) {
                callback.onFirstPageEmpty(response);
            } else {
                callback.onLoadMoreEmpty(response);
            }
        } else {
            // Pull-to-refresh is checked first, so a failed refresh of page 1 calls onPullFail,
            // never onFirstPageFailed.
            if (pullToRefresh) {
                callback.onPullFail(response);
            } else if (page == 1) {
                callback.onFirstPageFailed(response);
            } else {
                callback.onLoadMoreFailed(response);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors from Volley follow the same priority as a failed reply: refresh first,
        // then page 1, then later pages.
        if (pullToRefresh) {
            callback.onPullFail(error);
        } else if (page == 1) {
            callback.onFirstPageFailed(error);
        } else {
            callback.onLoadMoreFailed(error);
        }
    }

}

/*
 * Turns one list response into a single call on a BaseNetRequest.DataCallback. The page number,
 * the pull-refresh flag and whether the body has items choose among the first-page, load-more and
 * pull-refresh outcomes.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.MoneyListBean;

/**
 * Routes one page of list results to DataCallback. Page 1 is the first page; any other
 * value means a later page.
 */
class MoneyListCallback extends RequestFactory.BeanCallback<MoneyListBean> {

    final CoinApi owner;
    final boolean isPullRefresh;
    final BaseNetRequest.DataCallback listener;
    final int page;

    MoneyListCallback(CoinApi owner, boolean isPullRefresh, BaseNetRequest.DataCallback listener, int page) {
        this.owner = owner;
        this.isPullRefresh = isPullRefresh;
        this.listener = listener;
        this.page = page;
    }

    @Override
    public void onResponse(MoneyListBean response) {
        super.onResponse(response);
        // On success the refresh flag is ignored and the page and item count alone decide, so page
        // 3 with an empty body goes to onLoadMoreEmpty.
        if (response.isSuccess()) {
            if (page == 1) {
                // 第一页
                if (response.body != null && response.body.size() > 0) {
                    listener.onFirstPageSuccess(response);
                } else {
                    listener.onFirstPageEmpty(response);
                }
            } else {
                //加载更多
                if (response.body != null && response.body.size() > 0) {
                    listener.onLoadMoreSuccess(response);
                } else {
                    listener.onLoadMoreEmpty(response);
                }
            }
        } else {
            // A failed response for which isNull is true counts as empty rather than failed, so
            // page 1 then gets onFirstPageEmpty. Otherwise a pull-refresh failure takes priority
            // over the page number.
            if (!response.isNull()) {
                if (isPullRefresh) {
                    listener.onPullFail(response);
                } else {
                    if (page == 1)
                        listener.onFirstPageFailed(response);
                    else
                        listener.onLoadMoreFailed(response);
                }
            } else {
                if (page == 1) {
                    listener.onFirstPageEmpty(response);
                } else {
                    listener.onLoadMoreEmpty(response);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Network errors follow the same routing as a failed non-null response: pull refresh
        // first, then page 1 versus later pages.
        if (isPullRefresh) {
            listener.onPullFail(error);
        } else {
            if (page == 1)
                listener.onFirstPageFailed(error);
            else
                listener.onLoadMoreFailed(error);
        }
    }

    @Override
    public void onAsyncResponse(MoneyListBean response) {

    }
}

/*
 * Routes a paged coin-list reply to exactly one DataCallback method. The choice depends on whether
 * the reply succeeded, whether the list is empty, whether it was a pull-to-refresh, and whether
 * the page is 1.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.CoinListBean;

class CoinListCallback extends RequestFactory.BeanCallback<CoinListBean> {
    final CoinApi repository;
    final boolean pullToRefresh;
    final BaseNetRequest.DataCallback callback;
    final int page;
    
    CoinListCallback(CoinApi repository, boolean pullToRefresh,
            BaseNetRequest.DataCallback callback, int page) {
        this.repository = repository;
        this.pullToRefresh = pullToRefresh;
        this.callback = callback;
        this.page = page;
    }
    
    @Override
    public void onAsyncResponse(CoinListBean data) {
    
    }
    
    @Override
    public void onResponse(CoinListBean data) {
        super.onResponse(data);
        if (!data.isSuccess()) {
            // A failed reply that isNull is treated as empty data rather than failure, even for a
            // pull. Only other failures check pullToRefresh.
            if (data.isNull()) {
                // 没有数据
                if (page == 1) {
                    callback.onFirstPageEmpty(data);
                } else {
                    callback.onLoadMoreEmpty(data);
                }
                return;
            }
            
            if (pullToRefresh) {
                callback.onPullFail(data);
            } else {
                if (page == 1) {
                    callback.onFirstPageFailed(data);
                }else {
                    callback.onLoadMoreFailed(data);
                }
            }
            return;
        }
    
        // A successful reply with a null or empty body is also treated as empty. Example: page 3
        // with 0 items goes to onLoadMoreEmpty, and page 1 with 5 items goes to
        // onFirstPageSuccess.
        if (page == 1) {
            if (data.body != null && data.body.size() > 0) {
                callback.onFirstPageSuccess(data);
            } else {
                callback.onFirstPageEmpty(data);
            }
        } else {
            if (data.body != null && data.body.size() > 0) {
                callback.onLoadMoreSuccess(data);
            } else {
                callback.onLoadMoreEmpty(data);
            }
        }
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Network errors skip the empty check. A pull failure goes to onPullFail whatever the page
        // number.
        if (pullToRefresh) {
            callback.onPullFail(error);
        } else {
            // 网络异常
            if (page == 1) {
                callback.onFirstPageFailed(error);
            } else {
                callback.onLoadMoreFailed(error);
            }
        }
    }
}

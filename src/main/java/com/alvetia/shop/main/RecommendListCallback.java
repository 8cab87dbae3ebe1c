/*
 * Translates the outcome of one recommend-feed request into a single DataCallback call. Successful
 * responses are split by first page versus later page, with separate methods for an absent or
 * empty body. Failures, whether a Volley error or a non-success bean, go to onPullFail when cached
 * data is in use and otherwise to the first-page or load-more failure method.
 */
package com.alvetia.shop.main;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.home.ProductListBean;

class RecommendListCallback extends RequestFactory.BeanCallback<ProductListBean> {

    final ShopApi api;
    final boolean useCache;
    final BaseNetRequest.DataCallback callback;
    /**
     * The request's page number; 1 selects the first-page methods and any other value selects the
     * load-more methods.
     */
    final int page;

    RecommendListCallback(ShopApi api, boolean useCache, BaseNetRequest.DataCallback callback, int page) {
        this.api = api;
        this.useCache = useCache;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onAsyncResponse(ProductListBean response) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // useCache wins over the page, so a failed cache-mode load of page 1 reaches onPullFail
        // rather than onFirstPageFailed.
        if (this.useCache) {
            this.callback.onPullFail(error);
        } else if (this.page == 1) {
            this.callback.onFirstPageFailed(error);
        } else {
            this.callback.onLoadMoreFailed(error);
        }

    }

    @Override
    public void onResponse(ProductListBean response) {
        super.onResponse(response);
        if (response.isSuccess()) {
            if (this.page == 1) {
                // A null body and an empty list are handled alike, so onFirstPageSuccess and
                // onLoadMoreSuccess always receive at least one item.
                if (response.body == null || response.body.size() <= 0) {
                    this.callback.onFirstPageEmpty(response);
                    return;
                }
                this.callback.onFirstPageSuccess(response);
            } else if (response.body == null || response.body.size() <= 0) {
                this.callback.onLoadMoreEmpty(response);
                return;
            } else {
                this.callback.onLoadMoreSuccess(response);
            }


        } else if (this.useCache) {
            this.callback.onPullFail(response);
        } else if (this.page == 1) {
            this.callback.onFirstPageFailed(response);
        } else {
            this.callback.onLoadMoreFailed(response);
        }

    }
}

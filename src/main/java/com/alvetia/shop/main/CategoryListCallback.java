/*
 * Routes the result of one category-page request to a DataCallback. The method is chosen from
 * three inputs: whether the request succeeded, whether it was a cache-mode request, and whether it
 * was page 1. A success goes to the first-page or load-more method, each with an empty variant. A
 * failure, whether a Volley error or a non-success response, goes to onPullFail in cache mode and
 * otherwise to the first-page or load-more failure method.
 */
package com.alvetia.shop.main;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.home.ProductListBean;

class CategoryListCallback extends RequestFactory.BeanCallback<ProductListBean>{

    final ShopApi api;
    final boolean useCache;
    final BaseNetRequest.DataCallback callback;
    /**
     * Page number as sent in the request; only the value 1 is treated as the first page.
     */
    final int page;


    CategoryListCallback(ShopApi api, boolean useCache, BaseNetRequest.DataCallback callback, int page) {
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
        // Cache mode is checked before the page, so a failed cache-mode request for page 3 goes to
        // onPullFail, not onLoadMoreFailed.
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
        // The success branch does not look at useCache, so cache-mode and network requests share
        // the same success routing; e.g. page 2 with an empty body goes to onLoadMoreEmpty either
        // way.
        if (response.isSuccess()) {
            if (this.page == 1) {
                // An absent or empty body is reported as empty, so onFirstPageSuccess and
                // onLoadMoreSuccess only ever see a non-empty body.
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

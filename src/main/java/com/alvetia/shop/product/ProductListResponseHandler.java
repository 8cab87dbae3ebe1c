/*
 * Maps a category list response onto DataCallback events using the page number and pull flag fixed
 * at construction. On page 1, a non-empty body is a first-page success and an empty or null body
 * is first-page empty; later pages map to load-more success or empty. Failed responses go to
 * onPullFail for a pull refresh, then to first-page or load-more failure by page.
 */
package com.alvetia.shop.product;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.home.ProductListBean;

class ProductListResponseHandler extends RequestFactory.BeanCallback<ProductListBean> {
    @Override
    public void onResponse(ProductListBean beanObj) {
        super.onResponse(beanObj);
        final ProductListBean resObj = beanObj;
        if (resObj.isSuccess()) {
            // A pull refresh of page 1 that succeeds is reported as a first-page result, not a
            // pull event; pullRefresh matters only on failure.
            if (pageNum == 1) {
                if (resObj.body != null && resObj.body.size() > 0) {
                    callback.onFirstPageSuccess(resObj);
                } else {
                    callback.onFirstPageEmpty(resObj);
                }
            } else {
                if (resObj.body != null && resObj.body.size() > 0) {
                    callback.onLoadMoreSuccess(resObj);
                } else {
                    callback.onLoadMoreEmpty(resObj);
                }
            }
        } else {
            if (pullRefresh) {
                callback.onPullFail(resObj);
            } else if (pageNum == 1) {
                callback.onFirstPageFailed(resObj);
            } else {
                callback.onLoadMoreFailed(resObj);
            }
        }
    }

    @Override
    public void onAsyncResponse(ProductListBean beanObj) {
    }

    /**
     * Network errors follow the same order as failed responses: pull refresh first, then page 1,
     * then later pages.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (pullRefresh) {
            callback.onPullFail(volleyError);
        } else if (pageNum == 1) {
            callback.onFirstPageFailed(volleyError);
        } else {
            callback.onLoadMoreFailed(volleyError);
        }
    }

    private final ProductApi owner;
    private final boolean pullRefresh;
    private final BaseNetRequest.DataCallback callback;
    private final int pageNum;

    ProductListResponseHandler(
            ProductApi owner, boolean pullRefresh, BaseNetRequest.DataCallback callback, int pageNum) {
        this.owner = owner;
        this.pullRefresh = pullRefresh;
        this.callback = callback;
        this.pageNum = pageNum;
    }
}

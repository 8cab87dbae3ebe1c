/*
 * Turns a single-product extend response into SingleResultCallback events. A success with a body
 * gives onSuccess with the ProductBean, and a success without a body gives onReturnNull. A failed
 * response or a network error gives onPullFail when the request was a pull refresh and onFail
 * otherwise.
 */
package com.alvetia.shop.product;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.home.TBExtendBean;
import com.alvetia.shop.data.bean.product.ProductBean;

class ExtendResponseHandler extends RequestFactory.BeanCallback<TBExtendBean> {
    @Override
    public void onResponse(TBExtendBean beanObj) {
        super.onResponse(beanObj);
        TBExtendBean resObj = beanObj;
        if (resObj.isSuccess()) {
            ProductBean bean = resObj.body;
            // onReturnNull receives the whole response object, not the null body.
            if (bean == null) {
                callback.onReturnNull(resObj);
            } else {
                callback.onSuccess(bean);
            }
        } else if (pullRefresh) {
            callback.onPullFail(resObj);
        } else {
            callback.onFail(resObj);
        }
    }

    @Override
    public void onAsyncResponse(TBExtendBean beanObj) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (pullRefresh) {
            callback.onPullFail(volleyError);
        } else {
            callback.onFail(volleyError);
        }
    }

    private final ProductApi owner;
    private final boolean pullRefresh;
    private final BaseNetRequest.SingleResultCallback callback;

    ExtendResponseHandler(ProductApi owner, boolean pullRefresh, BaseNetRequest.SingleResultCallback callback) {
        this.owner = owner;
        this.pullRefresh = pullRefresh;
        this.callback = callback;
    }
}

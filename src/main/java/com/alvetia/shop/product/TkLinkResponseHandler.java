/*
 * Turns a link response into TaskCallback events. Only a successful response with a non-empty body
 * string calls onSuccess, passing that string. Any other response calls onFail with the response
 * object, and a network error calls onFail with null, so onFail must accept null.
 */
package com.alvetia.shop.product;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.home.ProductTKLBean;

class TkLinkResponseHandler extends RequestFactory.BeanCallback<ProductTKLBean> {
    @Override
    public void onResponse(ProductTKLBean beanObj) {
        super.onResponse(beanObj);
        if (beanObj.isSuccess() && !TextUtils.isEmpty(beanObj.body)) {
            callback.onSuccess(beanObj.body);
        } else {
            callback.onFail(beanObj);
        }
    }

    @Override
    public void onAsyncResponse(ProductTKLBean beanObj) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        callback.onFail(null);
    }

    private final ProductApi owner;
    private final BaseNetRequest.TaskCallback callback;

    TkLinkResponseHandler(ProductApi owner, BaseNetRequest.TaskCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}

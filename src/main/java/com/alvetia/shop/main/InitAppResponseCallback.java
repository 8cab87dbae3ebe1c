/*
 * Delivers the init-app request result to a SingleResultCallback. A successful response goes to
 * onSuccess, or to onReturnNull when its body is absent. A non-success response or a Volley error
 * goes to a failure method chosen by useCache.
 */
package com.alvetia.shop.main;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.home.InitAppBean;

/**
 * Maps init-app results onto SingleResultCallback. When useCache is true, every failure goes to
 * onPullFail instead of onFail.
 */
class InitAppResponseCallback extends RequestFactory.BeanCallback<InitAppBean>{


    final ShopApi api;
    final boolean useCache;
    /**
     * Each response or error handled here triggers exactly one call on this callback.
     */
    final BaseNetRequest.SingleResultCallback callback;

    InitAppResponseCallback(ShopApi api, boolean useCache, BaseNetRequest.SingleResultCallback callback) {
        this.api = api;
        this.useCache = useCache;
        this.callback = callback;
    }

    @Override
    public void onAsyncResponse(InitAppBean response) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors and non-success responses share the same useCache split, so both reach
        // the caller through the same two failure methods.
        if (this.useCache) {
            this.callback.onPullFail(error);
        } else {
            this.callback.onFail(error);
        }

    }

    @Override
    public void onResponse(InitAppBean response) {
        super.onResponse(response);
        // Body nullness is checked only on success; a non-success response with a null body still
        // goes to the failure branch.
        if (response.isSuccess()) {
            if (response.body == null) {
                this.callback.onReturnNull(response);
            } else {
                this.callback.onSuccess(response);
            }
        } else if (this.useCache) {
            this.callback.onPullFail(response);
        } else {
            this.callback.onFail(response);
        }

    }
}

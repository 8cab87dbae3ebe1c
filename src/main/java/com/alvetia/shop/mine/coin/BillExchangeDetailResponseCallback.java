/*
 * Turns the Volley reply to a bill exchange detail request into TaskCallback calls: a successful
 * bean with a non-null body gives onSuccess with that body, any other bean gives onFail with the
 * whole bean, and a network error gives onFail with the VolleyError.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.BillExchangeDetailBean;

class BillExchangeDetailResponseCallback extends RequestFactory.BeanCallback<BillExchangeDetailBean> {
    final CoinApi repository;
    final BaseNetRequest.TaskCallback callback;
    
    BillExchangeDetailResponseCallback(CoinApi repository, BaseNetRequest.TaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
    
    @Override
    public void onAsyncResponse(BillExchangeDetailBean data) {
    
    }
    
    @Override
    public void onResponse(BillExchangeDetailBean data) {
        // Runs the base BeanCallback handling before the caller is told.
        super.onResponse(data);
        if (data.isSuccess()) {
            if (data.body != null) {
                callback.onSuccess(data.body);
                return;
            }
        }
        callback.onFail(data);
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        callback.onFail(error);
    }
}

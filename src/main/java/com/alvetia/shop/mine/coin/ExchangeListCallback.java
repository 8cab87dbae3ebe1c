/*
 * Turns an exchange-options reply into a TaskCallback result. onSuccess is called only for a
 * successful reply with at least one item, and it receives the body list, not the bean.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.ExchangeItemBean;

class ExchangeListCallback extends RequestFactory.BeanCallback<ExchangeItemBean> {
    
    final CoinApi repository;
    final BaseNetRequest.TaskCallback callback;
    
    ExchangeListCallback(CoinApi repository, BaseNetRequest.TaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
    
    @Override
    public void onAsyncResponse(ExchangeItemBean data) {
    
    }
    
    @Override
    public void onResponse(ExchangeItemBean data) {
        super.onResponse(data);
        // A successful reply with a null or empty list falls through to onFail with the bean, so
        // callers see an empty list the same way as a failed reply.
        if (data.isSuccess()) {
            if (data.body != null && data.body.size() > 0) {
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

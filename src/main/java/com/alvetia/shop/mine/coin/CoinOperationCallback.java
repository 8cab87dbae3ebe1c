/*
 * Bridges a status-only reply to a TaskCallback. When isSuccess is true, onSuccess receives the
 * bean; otherwise onFail receives the bean or the network error.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;

class CoinOperationCallback extends RequestFactory.BeanCallback<RespStatusResultBean> {
    final CoinApi repository;
    final BaseNetRequest.TaskCallback callback;
    
    CoinOperationCallback(CoinApi repository, BaseNetRequest.TaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
    
    @Override
    public void onAsyncResponse(RespStatusResultBean data) {
    
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // The raw VolleyError is forwarded, so onFail's argument type differs from the
        // failed-reply case.
        callback.onFail(error);
    }
    
    @Override
    public void onResponse(RespStatusResultBean data) {
        super.onResponse(data);
        if (data.isSuccess()) {
            callback.onSuccess(data);
        } else {
            callback.onFail(data);
        }
    }
}

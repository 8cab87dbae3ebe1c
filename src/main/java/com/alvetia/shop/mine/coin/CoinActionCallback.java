/*
 * Adapts a RespStatusResultBean request to a TaskCallback. A successful reply goes to onSuccess
 * with the whole bean; a failed reply or a network error goes to onFail.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;

class CoinActionCallback extends RequestFactory.BeanCallback<RespStatusResultBean> {
    
    final CoinApi repository;
    final BaseNetRequest.TaskCallback callback;
    
    CoinActionCallback(CoinApi repository, BaseNetRequest.TaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
    
    @Override
    public void onAsyncResponse(RespStatusResultBean data) {
    
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // onFail can therefore receive either a VolleyError or the failed bean, and callers must
        // handle both types.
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

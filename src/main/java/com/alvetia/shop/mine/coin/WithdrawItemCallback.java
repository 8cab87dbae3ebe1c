/*
 * Hands a withdraw-item reply to a TaskCallback. A successful reply with a non-null body passes
 * that body to onSuccess; anything else, including a network error, reaches onFail.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.WithdrawItemBean;

class WithdrawItemCallback extends RequestFactory.BeanCallback<WithdrawItemBean> {
    final CoinApi repository;
    final BaseNetRequest.TaskCallback callback;
    
    WithdrawItemCallback(CoinApi repository, BaseNetRequest.TaskCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }
    
    @Override
    public void onAsyncResponse(WithdrawItemBean data) {
    
    }
    
    @Override
    public void onResponse(WithdrawItemBean data) {
        super.onResponse(data);
        if (data.isSuccess()) {
            // Only a null body is rejected; its contents are not checked. A successful reply
            // without a body goes to onFail with the whole bean.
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

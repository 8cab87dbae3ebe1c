/*
 * Unwraps the cash-out speed response for a TaskCallback. onResponse forwards the CashOutSpeedBody
 * on success, while a failure flag, a missing body or a transport error goes to onFail.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.CashOutSpeedBean;

class CashOutSpeedCallback extends RequestFactory.BeanCallback<CashOutSpeedBean> {

    final BaseNetRequest.TaskCallback callback;

    CashOutSpeedCallback(CoinApi owner, BaseNetRequest.TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAsyncResponse(CashOutSpeedBean response) {

    }

    @Override
    public void onResponse(CashOutSpeedBean response) {
        // The base handling runs first, before the body is inspected.
        super.onResponse(response);
        if (response.isSuccess()) {
            CashOutSpeedBean.CashOutSpeedBody body = response.body;
            if (body != null) {
                callback.onSuccess(body);
                return;
            }
        }
        // Falls through here when isSuccess is false or body is null, so onFail gets the bean
        // itself.
        callback.onFail(response);
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // A VolleyError, not a bean, reaches onFail on this path.
        callback.onFail(error);
    }
}

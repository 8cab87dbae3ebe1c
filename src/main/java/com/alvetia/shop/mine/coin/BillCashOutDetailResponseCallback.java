/*
 * Adapts a bean-typed network callback into a plain TaskCallback for the cash-out detail request.
 * onResponse hands only the body to onSuccess when the response succeeds and carries one, while a
 * failed or empty response and a transport error both go to onFail.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.BillCashOutDetailBean;

class BillCashOutDetailResponseCallback extends RequestFactory.BeanCallback<BillCashOutDetailBean> {

    final BaseNetRequest.TaskCallback callback;

    BillCashOutDetailResponseCallback(CoinApi owner, BaseNetRequest.TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(BillCashOutDetailBean response) {
        // The base class sees every response before the success check runs.
        super.onResponse(response);
        if (response.isSuccess()) {
            BillCashOutDetailBean.BillECashOutDetailBody body = response.body;
            if (body != null) {
                callback.onSuccess(body);
                return;
            }
        }
        // Reached when isSuccess is false or when a successful response has a null body, so onFail
        // receives the whole bean rather than a body.
        callback.onFail(response);
    }

    @Override
    public void onAsyncResponse(BillCashOutDetailBean response) {

    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Here onFail gets a VolleyError instead of a bean, so callers must accept both kinds.
        callback.onFail(error);
    }
}

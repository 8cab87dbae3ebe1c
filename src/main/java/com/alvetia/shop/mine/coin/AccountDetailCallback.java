/*
 * Adapts the account-detail bean request to a TaskCallback. A successful response with a body
 * yields onSuccess with that body; every other outcome goes to onFail.
 */
package com.alvetia.shop.mine.coin;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;

class AccountDetailCallback extends RequestFactory.BeanCallback<AccountDetailBean> {

    final CoinApi owner;

    final BaseNetRequest.TaskCallback listener;

    AccountDetailCallback(CoinApi owner, BaseNetRequest.TaskCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(AccountDetailBean response) {
        super.onResponse(response);
        // The success flag alone is not enough: a null body is reported as a failure with the
        // whole response.
        if (response.isSuccess() && response.body != null) {
            listener.onSuccess(response.body);
        } else {
            listener.onFail(response);
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        listener.onFail(error);
    }

    @Override
    public void onAsyncResponse(AccountDetailBean response) {

    }
}

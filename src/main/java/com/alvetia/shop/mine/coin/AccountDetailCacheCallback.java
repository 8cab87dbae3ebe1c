/*
 * Handles the network result of the account-detail request. On success it stores the body as a
 * JSON string under the same cache key that WithdrawUtils.loadAccountDetail reads, then forwards
 * the body to the caller's callback. On failure it forwards false with no data. A null callback is
 * tolerated, so the request can just refresh the cache.
 */
package com.alvetia.shop.mine.coin;

import android.content.Context;

import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.message.module.SimpleCallback;

final class AccountDetailCacheCallback implements BaseNetRequest.TaskCallback {
    final Context context;
    final SimpleCallback<AccountDetailBean.AccountDetailBody> callback;

    AccountDetailCacheCallback(Context context, SimpleCallback<AccountDetailBean.AccountDetailBody> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        AccountDetailBean.AccountDetailBody responseBean = (AccountDetailBean.AccountDetailBody) data;
        // The cache is written before the callback runs, so a listener that reads the cache again
        // sees this result.
        CacheManager.getInstance(context).put("cache_account_detail", responseBean.beanToGson(), System.currentTimeMillis());
        if (callback != null) {
            // The code argument is 0 on both the success and the failure path.
            callback.onResult(true, responseBean, 0);
        }
    }

    @Override
    public void onFail(Object data) {
        if (callback != null) {
            callback.onResult(false, null, 0);
        }
    }
}

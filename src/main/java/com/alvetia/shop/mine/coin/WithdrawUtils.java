/*
 * Helpers for the withdraw feature: two mappers from status codes to display labels, and an
 * account-detail loader that can answer from the local cache before, or instead of, the network.
 * The loader reads the same cache key that AccountDetailCacheCallback writes, so each network
 * success refreshes what later cached loads return.
 */
package com.alvetia.shop.mine.coin;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.message.module.SimpleCallback;

/**
 * 提现相关工具
 */
public class WithdrawUtils {
    /**
     * Codes 0 to 3 and 10 have labels; any other value, such as 4, yields an empty string.
     */
    public static String getWithdrawStatusText(int status) {
        if (status == 0) {
            return "待审核";
        } else if (status == 1) {
            return "审核中";
        } else if (status == 2) {
            return "审核通过";
        } else if (status == 3) {
            return "已拒绝";
        } else if (status == 10) {
            return "已到账";
        } else {
            return "";
        }
    }

    public static void loadAccountDetail(Context context, boolean useCache, boolean onlyCache, SimpleCallback<AccountDetailBean.AccountDetailBody> callback) {
        // With no stored user id nothing runs, and the callback never fires.
        if (!com.alvetia.shop.user.UserHelper.hasUserId(context)) {
            return;
        }

        // With useCache set, a parsed cached body is delivered first; onlyCache then stops before
        // the network. onlyCache has no effect when useCache is false.
        if (useCache) {
            String cacheBeanContent = CacheManager.getInstance(context).getString("cache_account_detail");
            if (!TextUtils.isEmpty(cacheBeanContent)) {
                AccountDetailBean.AccountDetailBody responseBean = BaseBean.gsonToBean(cacheBeanContent, AccountDetailBean.AccountDetailBody.class);
                // An empty cache or a null parse result is skipped silently, and the network
                // request still runs unless onlyCache is set.
                if (responseBean != null) {
                    if (callback != null) {
                        callback.onResult(true, responseBean, 0);
                    }
                }
            }

            if (onlyCache) {
                return;
            }
        }

        CoinApi coinApi = new CoinApi(context);
        coinApi.loadAccountDetail(new AccountDetailCacheCallback(context, callback));
    }

    /**
     * Only 1 counts as arrived; every other value gives the not-arrived label.
     */
    public static String getArrivalStatusText(int status) {
        if (status == 1) {
            return "已到账";
        } else {
            return "未到账";
        }
    }
}

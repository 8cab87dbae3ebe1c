/*
 * Sends the coin and cash account requests and passes each reply to a response wrapper built
 * around the caller's callback. Every public method returns without sending anything when its
 * callback is null. Otherwise it calls onStart, fills a string parameter map and passes the map to
 * RequestFactory together with the bean class the reply is parsed into. Read requests go through
 * sendGetRequest. The three submit methods go through sendRequest with the extra argument 1 and
 * parse into RespStatusResultBean. The only field declared here is the context.
 */
package com.alvetia.shop.mine.coin;

import android.content.Context;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.data.bean.mine.coin.AccountDetailBean;
import com.alvetia.shop.data.bean.mine.coin.BillCashOutDetailBean;
import com.alvetia.shop.data.bean.mine.coin.BillExchangeDetailBean;
import com.alvetia.shop.data.bean.mine.coin.CashOutSpeedBean;
import com.alvetia.shop.data.bean.mine.coin.CoinListBean;
import com.alvetia.shop.data.bean.mine.coin.ExchangeItemBean;
import com.alvetia.shop.data.bean.mine.coin.MoneyListBean;
import com.alvetia.shop.data.bean.mine.coin.WithdrawItemBean;

import java.util.HashMap;

public class CoinApi extends BaseNetRequest {
    /**
     * Used for every RequestFactory call and for the user account lookup in exchangeGoldToCash.
     */
    private Context context;

    public CoinApi(Context context) {
        this.context = context;
    }

    /**
     * Sends no parameters. The parsed AccountDetailBean goes to AccountDetailCallback, which is
     * built from this instance and the caller's callback.
     */
    public void loadAccountDetail(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/account/detail";
        HashMap<String, String> params = new HashMap<>();
        RequestFactory.sendGetRequest(TAG, context, url, params, AccountDetailBean.class,
                new AccountDetailCallback(this, callback));
    }

    /**
     * amount is sent as given, with no check here. uid is read from UserAccountStore at call time,
     * so it belongs to whichever account is stored when the request is made.
     */
    public void exchangeGoldToCash(String amount, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/exchange/gold_to_cash";
        HashMap<String, String> params = new HashMap<>();
        params.put("amount", amount);
        params.put("uid", UserAccountStore.getInstance(context).getUid());
        RequestFactory.sendRequest(TAG, context, 1, url, params, RespStatusResultBean.class,
                new CoinOperationCallback(this, callback));
    }

    /**
     * tradeId and billType are passed through unchanged as trade_id and bill_type.
     * loadExchangeDetail sends the same pair to a different endpoint and parses into a different
     * bean.
     */
    public void loadCashOutDetail(String tradeId, String billType, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/cashout/detail";
        HashMap<String, String> params = new HashMap<>();
        params.put("trade_id", tradeId);
        params.put("bill_type", billType);
        RequestFactory.sendGetRequest(TAG, context, url, params, BillCashOutDetailBean.class,
                new BillCashOutDetailResponseCallback(this, callback));
    }

    /**
     * Sends the cash-out account, real name and ID card number together in one request. Its reply
     * goes to CoinStatusCallback, while submitCashOut and exchangeGoldToCash each use a different
     * wrapper.
     */
    public void submitCashOutAccount(String id, String name, String idCardNo, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/cashout/account";
        HashMap<String, String> params = new HashMap<>();
        params.put("cashout_account", id);
        params.put("real_name", name);
        params.put("id_card", idCardNo);
        RequestFactory.sendRequest(TAG, context, 1, url, params, RespStatusResultBean.class,
                new CoinStatusCallback(this, callback));
    }

    /**
     * page is sent as its decimal string, so page 3 becomes "3". A pull refresh (refresh true,
     * page 1) and any later page such as 3 both skip onStart, so only the first plain load starts
     * the caller's loading state.
     */
    public void loadGoldList(boolean refresh, int page, DataCallback callback) {
        if (callback == null) {
            return;
        }
        // only the first page of a non-refresh load reports the start
        if (!refresh && page == 1) {
            callback.onStart(null);
        }
        String url = "https://api.shop.example/account/api/account/gold/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        RequestFactory.sendGetRequest(TAG, context, url, params, CoinListBean.class,
                new CoinListCallback(this, refresh, callback, page));
    }

    public void loadCashOutSpeed(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/cashout/speed";
        HashMap<String, String> params = new HashMap<>();
        RequestFactory.sendGetRequest(TAG, context, url, params, CashOutSpeedBean.class,
                new CashOutSpeedCallback(this, callback));
    }

    public void loadExchangeDetail(String tradeId, String billType, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/exchange/detail";
        HashMap<String, String> params = new HashMap<>();
        params.put("trade_id", tradeId);
        params.put("bill_type", billType);
        RequestFactory.sendGetRequest(TAG, context, url, params, BillExchangeDetailBean.class,
                new BillExchangeDetailResponseCallback(this, callback));
    }

    /**
     * Follows the same paging and onStart rule as loadGoldList, but for cash records parsed into
     * MoneyListBean. MoneyDetailActivity.loadPage calls it with a MoneyDetailLoadCallback.
     */
    public void loadCashList(boolean refresh, int page, DataCallback callback) {
        if (callback == null) {
            return;
        }
        // only the first page of a non-refresh load reports the start
        if (!refresh && page == 1) {
            callback.onStart(null);
        }
        String url = "https://api.shop.example/account/api/account/cash/list";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        RequestFactory.sendGetRequest(TAG, context, url, params, MoneyListBean.class,
                new MoneyListCallback(this, refresh, callback, page));
    }

    public void loadExchangeItems(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/exchange/item/list";
        HashMap<String, String> params = new HashMap<>();
        RequestFactory.sendGetRequest(TAG, context, url, params, ExchangeItemBean.class,
                new ExchangeListCallback(this, callback));
    }

    /**
     * The account id goes out as cashout_account_id next to amount, and neither value is checked
     * here.
     */
    public void submitCashOut(String id, String amount, TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/cashout/submit";
        HashMap<String, String> params = new HashMap<>();
        params.put("cashout_account_id", id);
        params.put("amount", amount);
        RequestFactory.sendRequest(TAG, context, 1, url, params, RespStatusResultBean.class,
                new CoinActionCallback(this, callback));
    }

    public void loadWithdrawItem(TaskCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onStart(null);
        String url = "https://api.shop.example/account/api/cashout/item";
        HashMap<String, String> params = new HashMap<>();
        RequestFactory.sendGetRequest(TAG, context, url, params, WithdrawItemBean.class,
                new WithdrawItemCallback(this, callback));
    }
}

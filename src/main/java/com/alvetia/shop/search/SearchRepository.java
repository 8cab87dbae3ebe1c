/*
 * Builds the requests for search suggestions and product search, and maps their replies onto
 * caller callbacks. Suggestions take two calls: getNoticeUrl gives the URL the caller fetches, and
 * handleNoticeResponse parses the JSON that comes back. Product search sends its own GET request
 * and hands the reply to a SearchListCallback bound to that request's page and refresh flag.
 */
package com.alvetia.shop.search;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.Logger;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.search.SearchListBean;
import com.alvetia.shop.data.bean.search.SearchNoticeBean;

import java.util.HashMap;

public class SearchRepository extends BaseNetRequest {

    private Context context;

    public SearchRepository(Context context) {
        this.context = context;
    }

    /**
     * 搜索联想url
     */
    public String getNoticeUrl(String query) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("q", query);
        String url = "https://api.shopapp.example/ft/web/searchnotice"
                + "?" + RequestFactory.buildQueryString(params);
        Logger.logInfo(url);
        return url;
    }

    /**
     * 处理联想response
     */
    public void handleNoticeResponse(String json, final SingleResultCallback callback) {
        // With no callback there is nothing to report to, so the reply is dropped without being
        // parsed.
        if (callback == null) {
            return;
        }
        // onFail(null) marks an empty or unparsable reply, and onFail with the bean marks a reply
        // the server flagged as unsuccessful, so callers can tell the two apart by the argument.
        if (TextUtils.isEmpty(json)) {
            callback.onFail(null);
            return;
        }
        Logger.logInfo(json);

        SearchNoticeBean o = BaseBean.gsonToBean(json, SearchNoticeBean.class);
        if (o == null) {
            callback.onFail(null);
        } else {
            if (o.isSuccess()) {
                // A successful reply without a body goes to onReturnNull instead of onSuccess.
                if (o.body == null) {
                    callback.onReturnNull(o);
                } else {
                    callback.onSuccess(o);
                }
            } else {
                callback.onFail(o);
            }
        }
    }

    /**
     * 商品搜索
     *
     * @param isPullToRefresh 是否是下拉刷新
     * @param page            第几页
     */
    public void searchProducts(boolean isPullToRefresh, int page,
                               String query,
                               String sort,
                               int pricel,
                               int priceh,
                               int hasCoupon,
                               final DataCallback callback) {
        if (callback == null) {
            return;
        }
        // onStart fires only for a plain first-page load, so pull-to-refresh and later pages start
        // silently.
        if (!isPullToRefresh && page == 1) {
            callback.onStart(null);
        }
        String url = "https://api.shopapp.example/ft/api/search";
        HashMap<String, String> params = new HashMap<String, String>();
        // Each numeric filter is sent as its decimal string; for example, page 2, priceh 500 and
        // hasCoupon 1 become "2", "500" and "1".
        params.put("page", String.valueOf(page));
        params.put("sort", sort);
        params.put("q", query);
        params.put("pricel", String.valueOf(pricel));
        params.put("priceh", String.valueOf(priceh));
        params.put("hascoupon", String.valueOf(hasCoupon));
        RequestFactory.sendGetRequest(TAG, context, url, params,
                SearchListBean.class, new SearchListCallback(this,
                        isPullToRefresh, callback, page));
    }


}

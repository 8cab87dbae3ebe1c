/*
 * Builds GET requests for the recommend feed, category listings and init-app data. Each is sent
 * through RequestFactory with a callback object that parses into a bean and maps it onto the
 * caller's DataCallback or SingleResultCallback. Every method does nothing when the callback is
 * null, and loadInitApp also does nothing when context is null. onStart fires before sending only
 * for non-cache loads, and for the list requests only on page 1.
 */
package com.alvetia.shop.main;

import android.content.Context;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.home.InitAppBean;
import com.alvetia.shop.data.bean.home.ProductListBean;

import java.util.HashMap;

public class ShopApi extends BaseNetRequest {

    private Context context;

    public ShopApi(Context context) {
        this.context = context;
    }

    /**
     * gid is sent as the "page" parameter and is also passed as the page to RecommendListCallback,
     * so gid 1 is treated as the first page.
     */
    public void loadRecommend(boolean useCache, int gid, int pos, DataCallback callback) {
        if (callback != null) {
            if (!useCache && gid == 1) {
                callback.onStart((Object) null);
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(gid));
            params.put("pos", String.valueOf(pos));
            RequestFactory.sendGetRequest(TAG, this.context, "https://api.shop.example/api/recommend", params, ProductListBean.class, new RecommendListCallback(this, useCache, callback, gid));
        }
    }

    /**
     * Numeric filters are sent as decimal strings; id and price go in unchanged as catid and sort,
     * and HashMap stores a null value as is.
     */
    public void loadCategory(boolean useCache, int page, String id, String price, int priceLow, int priceHigh, int couponFlag,DataCallback callback) {
        if(callback != null) {
            if(!useCache && page == 1) {
                callback.onStart((Object)null);
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(page));
            params.put("catid", id);
            params.put("sort", price);
            params.put("pricel", String.valueOf(priceLow));
            params.put("priceh", String.valueOf(priceHigh));
            params.put("hascoupon", String.valueOf(couponFlag));
            RequestFactory.sendGetRequest(TAG, this.context, "https://api.shop.example/api/category", params, ProductListBean.class, new CategoryListCallback(this, useCache, callback, page));
        }

    }

    /**
     * Init-app sends an empty parameter map and needs a non-null context as well as a callback.
     */
    public void loadInitApp(boolean useCache, SingleResultCallback callback) {
        if(callback != null && this.context != null) {
            if(!useCache) {
                callback.onStart((Object)null);
            }

            HashMap<String, String> params = new HashMap<>();
            RequestFactory.sendGetRequest(TAG, this.context, "https://api.shop.example/api/initapp", params, InitAppBean.class, new InitAppResponseCallback(this, useCache, callback));
        }

    }

}

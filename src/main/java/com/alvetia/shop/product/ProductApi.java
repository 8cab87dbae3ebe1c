/*
 * Builds request URLs and sends requests for a product's detail page: the detail web URL,
 * share-code creation, related goods and extended info. The two `load` methods and
 * `createTaoKouLing` share one pattern. Each returns at once when the callback is null, may call
 * `onStart`, fills a parameter map and hands it with a bean class and a response handler to
 * `RequestFactory`, so results reach the callback through those handlers. `handleDetailResult` is
 * separate: it parses a raw detail response the caller has already fetched.
 */
package com.alvetia.shop.product;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.Logger;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.data.bean.home.ProductListBean;
import com.alvetia.shop.data.bean.home.ProductTKLBean;
import com.alvetia.shop.data.bean.home.TBExtendBean;
import com.alvetia.shop.data.bean.product.ProductDetailBean;

import java.util.HashMap;

public class ProductApi extends BaseNetRequest {

    private Context context;
    public ProductApi(Context context){
        this.context = context;
    }

    /**
     * The uid key is added only when the stored uid is non-empty, so logged-out users get a URL
     * carrying just id and model; the query string is built from the map by RequestFactory and the
     * full URL is logged before being returned.
     */
    public String buildDetailUrl(String itemID, String model){
        HashMap<String, String> maps = new HashMap<>();
        String uid = UserAccountStore.getInstance(ApplicationManager.appContext).getUid();
        if(!TextUtils.isEmpty(uid)){
            maps.put("uid", uid);
        }
        maps.put("id", itemID);
        maps.put("model", model);
        String fullPath = "https://api.shop.example/ft/web/goodsdetail" + "?" + RequestFactory.buildQueryString(maps);
        Logger.logInfo(fullPath);
        return fullPath;
    }
    
    /**
     * Sorts a raw response into exactly one callback outcome. An empty string or unparseable JSON
     * gives onFail(null), a non-success bean gives onFail(result), and a success with a null body
     * gives onReturnNull. Only a success with a body reaches onSuccess.
     */
    public void handleDetailResult(String resultRaw, SingleResultCallback callback) {
        if(callback == null) return;
        if(TextUtils.isEmpty(resultRaw)) {
            callback.onFail(null);
            return;
        }
        Logger.logInfo(resultRaw);
        ProductDetailBean result = BaseBean.gsonToBean(resultRaw, ProductDetailBean.class);
        if (result == null) {
            callback.onFail(null);
            return;
        }
        if (result.isSuccess()) {
            if (result.body == null) {
                callback.onReturnNull(result);
            } else {
                callback.onSuccess(result);
            }
        } else {
            callback.onFail(result);
        }
    }

    public void createTaoKouLing(String content, String imgUrl, String url, TaskCallback callback) {
        if(callback == null) return;
        
        // onStart fires before the POST is sent, so the caller can show progress before any
        // handler result arrives.
        callback.onStart(null);

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("title", content);
        requestParams.put("pic", imgUrl);
        requestParams.put("url", url);
        
        RequestFactory.sendPostRequest(
                TAG,
                context,
                "https://api.shop.example/ft/api/createkouling",
                requestParams,
                ProductTKLBean.class,
                new TkLinkResponseHandler(this, callback)
        );
    }

    public void loadRelatedGoods(boolean isPullDown, int page, String itemID, DataCallback mCallback) {
        if(mCallback == null) return;

        // The start callback only fires for the first page of a normal load, so pull-to-refresh
        // and later pages do not trigger it again.
        if (! isPullDown && page == 1) {
            mCallback.onStart(null);
        }

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("id", itemID);
        requestParams.put("page", String.valueOf(page));

        RequestFactory.sendGetRequest(
                TAG,
                context,
                "https://api.shop.example/ft/api/relationgoods",
                requestParams,
                ProductListBean.class,
                new ProductListResponseHandler(this, isPullDown, mCallback, page)
        );
    }

    public void loadExtendInfo(boolean isPullDown, String itemID, SingleResultCallback mCallback) {
        if(mCallback == null) return;

        // Pull-down loads skip onStart, as in loadRelatedGoods.
        if (! isPullDown) {
            mCallback.onStart(null);
        }

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("id", itemID);

        RequestFactory.sendGetRequest(
                TAG,
                context,
                "https://api.shop.example/ft/api/extendbyitemid",
                requestParams,
                TBExtendBean.class,
                new ExtendResponseHandler(this, isPullDown, mCallback)
        );
    }

}

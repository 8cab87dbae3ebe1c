/*
 * Routes product and shop actions to trade pages through the Baichuan trade SDK. open decides
 * between the app's own product screen and an external target; openTarget prefers a click URL,
 * opened by openUrl, and otherwise opens the native item page by id. Each SDK entry point builds
 * show parameters with automatic open type and a back URL, plus taoke parameters with a fixed pid,
 * and differs only in page, biz code and result callback. appendRelationId adds the stored
 * relation id to outgoing URLs.
 */
package com.alvetia.shop.price;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.product.ProductDetailActivity;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;

import java.util.HashMap;
import java.util.Map;

public class TradeNavigator {

    /**
     * Returns the URL unchanged when it is empty, already contains relationId=, or no relation id
     * is stored; otherwise appends with & or ? depending on whether a query exists. With id 7,
     * "a?x=1" becomes "a?x=1&relationId=7" and "a" becomes "a?relationId=7".
     */
    public static String appendRelationId(Context context, String url) {
        if (TextUtils.isEmpty(url) || url.contains("relationId="))
            return url;

        UserAccountStore accountStore = UserAccountStore.getInstance(context);
        String relationId = accountStore.getRelationId();
        if (TextUtils.isEmpty(relationId))
            return url;

        if (url.contains("?"))
            return url + "&relationId=" + relationId;
        return url + "?relationId=" + relationId;
    }

    public static void openCart(Activity activity) {
        AlibcMyCartsPage myCartsPage = new AlibcMyCartsPage();
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
        alibcShowParams.setBackUrl("ftsp://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        Map<String, String> exParams = new HashMap<>();
        AlibcTrade.openByBizCode(activity, myCartsPage, null, new WebViewClient(), new WebChromeClient(),
                "cart", alibcShowParams, alibcTaokeParams, exParams, new NoOpTradeCallback());
    }

    /**
     * Does nothing for an empty id; unlike the other entry points it sets no native-failure mode,
     * leaving the SDK default.
     */
    public static void openDetail(Activity activity, String id) {
        if (TextUtils.isEmpty(id))
            return;
        AlibcDetailPage alibcDetailPage = new AlibcDetailPage(id);

        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
        alibcShowParams.setBackUrl("ftsp://");

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");

        Map<String, String> exParams = new HashMap<>();
        AlibcTrade.openByBizCode(activity, alibcDetailPage, null, new WebViewClient(), new WebChromeClient(),
                "detail", alibcShowParams, alibcTaokeParams, exParams, new PrintTradeCallback());
    }

    public static void open(Context context, ProductBean data) {
        open(context, data, false);
    }

    /**
     * webMode or an empty model sends the user to the external target with the relation id
     * appended; otherwise the app's own ProductDetailActivity is shown.
     */
    public static void open(Context context, ProductBean data, boolean webMode) {
        if (webMode || TextUtils.isEmpty(data.model))
            openTarget(context, appendRelationId(context, data.click_url), data.item_id);
        else ProductDetailActivity.start(context, data);
    }

    /**
     * Opens only after checkLogin succeeds; when it fails checkLogin has already shown a hint and
     * nothing opens.
     */
    public static void open(Context context, ProductDetail data) {
        if (checkLogin(context))
            openTarget(context, appendRelationId(context, data.click_url), data.item_id);
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity or a ClassCastException
     * follows.
     */
    public static void openTarget(Context context, String outTarget, String itemId) {
        if (!TextUtils.isEmpty(outTarget))
            openUrl((Activity) context, outTarget);
        else openDetail((Activity) context, itemId);
    }

    /**
     * Returns true only when a user id exists and openTaobaoAuth returns true. Without a user id
     * it starts the login screen and toasts a login prompt; with one but a false authorization
     * result it toasts an authorization prompt; both cases return false.
     */
    public static boolean checkLogin(Context context) {
        String hint = null;
        if (!UserHelper.hasUserId(context)) {
            UserLoginActivity.start(context);
            hint = "请先登录";
        } else if (UserHelper.openTaobaoAuth(context)) return true;
        else hint = "请先授权";
        ToastUtil.showToast(context, hint);
        return false;
    }

    /**
     * Empty URLs are ignored; other URLs open with an H5 fallback when the native open fails.
     */
    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url))
            return;

        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto);
        showParams.setBackUrl("ftsp://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");

        Map<String, String> exParams = new HashMap<>();
        AlibcTrade.openByUrl(activity, "", url, null,
                new WebViewClient(), new WebChromeClient(), showParams, alibcTaokeParams, exParams, new LoggingTradeCallback());
    }

    /**
     * The shop id is passed to the page as given.
     */
    public static void openShop(Activity activity, String shopId) {
        AlibcShopPage alibcShopPage = new AlibcShopPage(shopId);

        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
        alibcShowParams.setBackUrl("ftsp://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");

        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        Map<String, String> exParams = new HashMap<>();

        AlibcTrade.openByBizCode(activity, alibcShopPage, null, new WebViewClient(), new WebChromeClient(),
                "shop", alibcShowParams, alibcTaokeParams, exParams, new SilentTradeCallback());
    }
}

/*
 * Request callback that stores the fetched script only when it comes from cache, in the static
 * TaobaoWebViewActivity.cachedScript. Both TaobaoChromeClient and TaobaoPageClient inject that
 * value. Success and error do nothing.
 */
package com.alvetia.shop.common.view;

import com.alvetia.common.net.RequestFactory;

import com.android.volley.VolleyError;

/**
 * 缓存js脚本
 */

class TaobaoJsCallback extends RequestFactory.StringCallback {
    final TaobaoWebViewActivity activity;

    TaobaoJsCallback(TaobaoWebViewActivity taobaoWebViewActivity) {
        activity = taobaoWebViewActivity;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(String str) {
    }

    @Override
    public void onCacheHit(String str) {
        // The field is static, so this value is shared by every TaobaoWebViewActivity instance.
        TaobaoWebViewActivity.cachedScript = str;
    }
}

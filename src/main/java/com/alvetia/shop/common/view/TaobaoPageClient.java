/*
 * Page client for TaobaoWebViewActivity. When a page finishes, it injects the static cached script
 * and refreshes the back button. Every navigation is intercepted and routed through the activity's
 * handleUrl.
 */
package com.alvetia.shop.common.view;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后注入缓存的js
 */

class TaobaoPageClient extends WebViewClient {
    final TaobaoWebViewActivity activity;

    TaobaoPageClient(TaobaoWebViewActivity taobaoWebViewActivity) {
        activity = taobaoWebViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // An empty or null cachedScript means no script has been cached yet, so nothing is
        // injected.
        if (!TextUtils.isEmpty(TaobaoWebViewActivity.cachedScript)) {
            activity.webView.loadUrl("javascript:" + TaobaoWebViewActivity.cachedScript);
        }
        activity.updateBackButton();
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        super.onReceivedError(webView, errorCode, description, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // The depth counter is increased before handleUrl runs, so it counts every intercepted
        // navigation.
        activity.historyDepth++;
        activity.handleUrl(activity.webView, str);
        // Returning true stops the WebView from loading the URL itself; handleUrl alone decides
        // what happens.
        return true;
    }
}

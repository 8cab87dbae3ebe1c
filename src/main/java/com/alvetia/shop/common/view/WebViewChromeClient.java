package com.alvetia.shop.common.view;

import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 标题与定位权限回调
 */

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (callback != null) {
            callback.invoke(origin, true, true);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        activity.webTitle = title;
        activity.titleView.setText(activity.webTitle);
        activity.closeButton.setVisibility(activity.webView.canGoBack() ? View.VISIBLE : View.GONE);
    }
}

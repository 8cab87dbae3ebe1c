/*
 * Chrome client for WebViewActivity that asks the user about geolocation requests and keeps the
 * navigation bar in step with page titles.
 */
package com.alvetia.shop.common.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
            // Allow grants the origin access; Deny and dismissing the dialog both refuse it. The
            // third argument false means the choice is not kept for later requests.
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // Each new title replaces webTitle and the title text. The close button appears only when
        // the WebView can go back, that is, once the user has navigated past the first page.
        super.onReceivedTitle(webView, title);
        activity.webTitle = title;
        activity.titleView.setText(activity.webTitle);
        activity.closeButton.setVisibility(activity.webView.canGoBack() ? View.VISIBLE : View.GONE);
    }
}

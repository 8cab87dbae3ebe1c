/*
 * Reports the outcome of a share back to the page in WebViewActivity by calling the page's
 * JavaScript function ftShareResult. It passes 1 on success and 0 on failure.
 */
package com.alvetia.shop.common.view;

import com.alvetia.shop.common.share.ShareCallback;

/**
 * 分享结果回调
 */

class ShareResultCallback implements ShareCallback {
    final WebViewActivity activity;

    ShareResultCallback(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onFailure(String msg) {
        try {
            // Any Throwable thrown by loadUrl is printed and swallowed, so a failed notification
            // never reaches the share code.
            activity.webView.loadUrl("javascript:ftShareResult(0)");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onSuccess() {
        try {
            activity.webView.loadUrl("javascript:ftShareResult(1)");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}

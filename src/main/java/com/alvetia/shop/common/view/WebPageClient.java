/*
 * Web client for WebViewActivity that drives the progress bar and routes links. A page start
 * resets the bar, shows it through message 1 and restarts the progress animator. A page finish
 * lifts the bar to at least 50, hides it through message 2 and stops the animator. Errors reload
 * the failing URL or a local error page. Every navigation is intercepted: app schemes go to
 * SchemeRouter, and everything else loads in the same WebView.
 */
package com.alvetia.shop.common.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.shop.scheme.SchemeRouter;

/**
 * 网页加载回调
 */

class WebPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebPageClient(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Bumps the bar to at least 50 before message 2 hides it and resets it to 0 in
        // handlerMessage.
        if (activity.progressBar.getProgress() < 50) {
            activity.progressBar.setProgress(50);
        }
        activity.messageHandler.sendEmptyMessage(2);
        activity.progressAnimator.cancel();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        activity.progressBar.setProgress(0);
        activity.messageHandler.sendEmptyMessage(1);
        if (activity.progressAnimator != null) {
            // The animator is cancelled before it is started, so each new page runs the 0 to 90
            // animation from the beginning.
            activity.progressAnimator.cancel();
            activity.progressAnimator.start();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        super.onReceivedError(webView, errorCode, description, url);
        activity.messageHandler.sendEmptyMessage(2);
        // An empty failing URL falls back to the bundled error.html asset; otherwise the same URL
        // is loaded again.
        if (TextUtils.isEmpty(url)) {
            activity.loadPage(activity.webView, "file:///android_asset/error.html");
        } else {
            activity.loadPage(activity.webView, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (SchemeRouter.handleScheme(activity, url)) {
            if (activity.isWhitelistedUrl(url)) {
                activity.handleShareScheme(url);
            }
            return true;
        } else {
            // Both branches return true, so the WebView never navigates by itself; plain links go
            // through loadPage, which shows the progress bar first.
            activity.loadPage(activity.webView, url);
            return true;
        }
    }
}

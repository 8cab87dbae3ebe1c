package com.alvetia.common.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * FTWebView's own client. It records how long each page stayed (canGoBack/goBack skip pages shown
 * no longer than maxBackDuration, i.e. redirects), runs the additional js once a page has loaded,
 * and hands every event on to the client set with setWebViewClient.
 */
class FTWebViewClient extends WebViewClient {

    final FTWebView webView;

    FTWebViewClient(FTWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        long now = System.currentTimeMillis();
        if (!TextUtils.isEmpty(webView.currentUrl) && webView.lastTime > 0) {
            webView.urlDurations.put(webView.currentUrl, now - webView.lastTime);
        }
        webView.currentUrl = url;
        webView.lastTime = now;
        if (webView.webViewClient != null) {
            webView.webViewClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!TextUtils.isEmpty(webView.additionalJs)) {
            view.loadUrl("javascript:" + webView.additionalJs);
        }
        if (webView.webViewClient != null) {
            webView.webViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (webView.webViewClient != null) {
            webView.webViewClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.webViewClient != null) {
            return webView.webViewClient.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

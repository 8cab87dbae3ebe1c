// Stand-in for the Baichuan trade SDK's AlibcTrade: opens a trade page by loading its URL into the
// WebView given (with the clients given); without a WebView it reports onFailure (no Taobao app or
// SDK page here).
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    /** Reported when there is no WebView to show the page in. */
    private static final int ERROR_NO_WEBVIEW = 1;

    public static void openByUrl(Activity activity, String title, String url, WebView webView,
                                 WebViewClient webViewClient, WebChromeClient webChromeClient,
                                 AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                 Map<String, String> exParams, AlibcTradeCallback callback) {
        open(url, webView, webViewClient, webChromeClient, callback);
    }

    public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView,
                                     WebViewClient webViewClient, WebChromeClient webChromeClient, String bizCode,
                                     AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                     Map<String, String> exParams, AlibcTradeCallback callback) {
        open(page.getUrl(), webView, webViewClient, webChromeClient, callback);
    }

    private static void open(String url, WebView webView, WebViewClient webViewClient,
                             WebChromeClient webChromeClient, AlibcTradeCallback callback) {
        if (webView == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(ERROR_NO_WEBVIEW, "无法打开淘宝页面"));
            }
            return;
        }
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }
        webView.loadUrl(url);
    }
}

/*
 * Chrome client for TaobaoWebViewActivity. It mirrors load progress into the activity's progress
 * bar and, at 100%, sends message 2 to the activity handler and injects the cached script. Page
 * titles go to the same handler as message 3.
 */
package com.alvetia.shop.common.view;

import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * js处理
 */

class TaobaoChromeClient extends WebChromeClient {
    final TaobaoWebViewActivity activity;

    TaobaoChromeClient(TaobaoWebViewActivity taobaoWebViewActivity) {
        activity = taobaoWebViewActivity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            // TaobaoPageClient.onPageFinished also injects cachedScript, so the script can run
            // twice for one page.
            activity.handler.sendEmptyMessage(2);
            if (!TextUtils.isEmpty(TaobaoWebViewActivity.cachedScript)) {
                activity.webView.loadUrl("javascript:" + TaobaoWebViewActivity.cachedScript);
            }
        } else {
            // Below 100 the WebView's progress is copied straight to the bar.
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        // The title travels in message.obj of message 3, so the handler applies it rather than
        // this method.
        Message message = activity.handler.obtainMessage(3);
        message.obj = title;
        activity.handler.sendMessage(message);
        super.onReceivedTitle(webView, title);
    }
}

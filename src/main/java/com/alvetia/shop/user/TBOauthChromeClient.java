/*
 * Feeds the WebView's load progress and page titles into TBOauthWebViewActivity's progress bar and
 * handler.
 */
package com.alvetia.shop.user;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TBOauthChromeClient extends WebChromeClient {

    final TBOauthWebViewActivity activity;

    TBOauthChromeClient(TBOauthWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Completion is sent to the handler as message 2 instead of setting 100 directly. Lower
        // values set the bar as-is, which can put it below what ProgressAnimatorListener drew.
        if (newProgress == 100) {
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The page title travels to the handler as the obj of message 3.
        Message message = activity.handler.obtainMessage(3);
        message.obj = title;
        activity.handler.sendMessage(message);
        super.onReceivedTitle(view, title);
    }
}

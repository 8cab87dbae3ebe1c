/*
 * Listener used on the pre-KitKat share path of WebViewActivity. It forwards the share JSON
 * reported by the page, together with the share type it was built with, to parseShareContent.
 * Scroll events are ignored.
 */
package com.alvetia.shop.common.view;

import com.alvetia.common.view.FTWebView;

/**
 * 获取分享内容回调
 */

class ShareContentCallback implements FTWebView.FTWebViewListener {
    final WebViewActivity activity;
    final String url;

    ShareContentCallback(WebViewActivity webViewActivity, String str) {
        activity = webViewActivity;
        url = str;
    }

    @Override
    public void onScroll(int scrollY) {
    }

    @Override
    public void onScrolled(int l, int scrollY) {
    }

    @Override
    public void onShareContent(String str) {
        activity.parseShareContent(url, str);
    }
}

/*
 * Passes every navigation URL of the suggestion WebView to handleWebResult, then returns the
 * default result of WebViewClient.
 */
package com.alvetia.shop.search;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {

    final SearchActivity activity;

    SearchWebViewClient(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.handleWebResult(Uri.parse(url));
        return super.shouldOverrideUrlLoading(view, url);
    }
}

/*
 * Hands every URL a detail WebView tries to load to the fragment's handleWebResult. It then
 * returns the default WebViewClient decision, so loading keeps its usual behaviour.
 */
package com.alvetia.shop.product;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        fragment.handleWebResult(s);
        return super.shouldOverrideUrlLoading(webView, s);
    }

    DetailWebViewClient(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }

    private final ProductDetailFragment fragment;
}

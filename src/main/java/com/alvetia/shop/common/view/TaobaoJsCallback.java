package com.alvetia.shop.common.view;

import com.alvetia.common.net.RequestFactory;

import b.b.a.x;

/**
 * 缓存js脚本
 */

class TaobaoJsCallback extends RequestFactory.StringCallback {
    final TaobaoWebViewActivity activity;

    TaobaoJsCallback(TaobaoWebViewActivity taobaoWebViewActivity) {
        activity = taobaoWebViewActivity;
    }

    @Override
    public void onError(x error) {
    }

    @Override
    public void onSuccess(String str) {
    }

    @Override
    public void onCacheHit(String str) {
        TaobaoWebViewActivity.cachedScript = str;
    }
}

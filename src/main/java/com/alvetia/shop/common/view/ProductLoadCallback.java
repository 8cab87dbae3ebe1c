/*
 * Network callback that TaobaoWebViewActivity uses to look up a product by URL. It shows the
 * activity's loading dialog when the request starts. On success it opens the trade page with the
 * returned ProductBean, and on failure or an empty result it falls back to opening the detail page
 * for the stored URL.
 */
package com.alvetia.shop.common.view;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.TradeNavigator;

/**
 * 商品加载回调
 */

class ProductLoadCallback implements BaseNetRequest.SingleResultCallback {
    final TaobaoWebViewActivity activity;
    final String url;

    ProductLoadCallback(TaobaoWebViewActivity taobaoWebViewActivity, String str) {
        activity = taobaoWebViewActivity;
        url = str;
    }

    @Override
    public void onFail(Object obj) {
        activity.loadingDialog.dismiss();
        // Fallback path: when the lookup fails, the stored URL is still opened as a detail page.
        TradeNavigator.openDetail(activity.mActivity, url);
    }

    @Override
    public void onPullFail(Object obj) {
    }

    @Override
    public void onReturnNull(Object obj) {
        activity.loadingDialog.dismiss();
        TradeNavigator.openDetail(activity.mActivity, url);
    }

    @Override
    public void onStart(Object obj) {
        activity.loadingDialog.showLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        activity.loadingDialog.dismiss();
        // The result object is cast to ProductBean, so the request must deliver that type on
        // success.
        TradeNavigator.open(activity.mActivity, (ProductBean) obj);
    }
}

/*
 * Click handler for a product video item: it opens the trade page for the product it was bound to,
 * using the adapter's context and passing false.
 */
package com.alvetia.shop.main.adapter;

import android.view.View;

import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.price.TradeNavigator;

class ProductVideoClickListener implements View.OnClickListener {

    final ProductVideoAdapter adapter;
    final ProductBean bean;

    ProductVideoClickListener(ProductVideoAdapter adapter, ProductBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        TradeNavigator.open(adapter.mContext, bean, false);
    }
}

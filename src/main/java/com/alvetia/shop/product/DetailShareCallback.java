/*
 * Receives share results for a ProductDetailFragment; both the success and the failure callbacks
 * do nothing.
 */
package com.alvetia.shop.product;

import com.alvetia.shop.common.share.ShareCallback;

class DetailShareCallback implements ShareCallback {
    @Override
    public void onFailure(String str) {
    }

    @Override
    public void onSuccess() {
    }

    private final ProductDetailFragment fragment;

    DetailShareCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}

package com.alvetia.shop.product;

import android.text.TextUtils;
import android.view.View;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.product.ProductDetailBean;
import com.alvetia.shop.message.group.VideoPeachManager;

/**
 * Fills the detail fragment once product data arrives. A null body and a failure both show the
 * empty state.
 */
class DetailDataCallback implements BaseNetRequest.DataCallback2 {
    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onReturnNull(Object data) {
        fragment.loadingView.showEmpty(true);
    }

    @Override
    public void onPullFail(Object data) {
    }

    @Override
    public void onSuccess(Object data) {
        fragment.loadingView.hideAll();
        fragment.contentLayout.setVisibility(View.VISIBLE);

        // The header offset restarts at 0 on every successful load, before any section is bound.
        fragment.updateHeaderOffset(0);

        ProductDetailBean productBean = (ProductDetailBean) data;
        fragment.product = productBean.body;
        // An empty or missing model falls back to fragment.defaultModel.
        if (TextUtils.isEmpty(fragment.product.model)) {
            fragment.product.model = fragment.defaultModel;
        }
        if (!TextUtils.isEmpty(fragment.product.commission)) {
            fragment.commissionView.setVisibility(View.VISIBLE);
            // The value is shown as sent, e.g. "12.5" becomes "赚12.5元". The view is hidden when
            // the value is empty.
            fragment.commissionView.setText(String.format("赚%s元",
                    fragment.product.commission));
        } else {
            fragment.commissionView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(fragment.product.coupon_amount)) {
            fragment.couponView.setVisibility(View.VISIBLE);
            fragment.couponView.setText(String.format("省%s元",
                    fragment.product.coupon_amount));
        } else {
            fragment.couponView.setVisibility(View.GONE);
        }
        // Only has_redpacket equal to 1 shows the red packet; any other value hides it.
        if (fragment.product.has_redpacket == 1) {
            fragment.redPacketView.setVisibility(View.VISIBLE);
        } else {
            fragment.redPacketView.setVisibility(View.GONE);
        }

        fragment.titleSection.bind(fragment.product);
        fragment.priceSection.bind(fragment.product);
        fragment.shopSection.bind(fragment.product);
        fragment.detailSection.bind(fragment.product);
        // Pictures plus header rows: 5 pics and 3 header rows give 8. With no pic list, one row is
        // counted instead, giving 4.
        fragment.totalItemCount =
                fragment.product.pics != null ? (fragment.product.pics.size() + fragment.headerItemCount) :
                        (1 + fragment.headerItemCount);

        fragment.picAdapter.setDatas(fragment.product.pics);
        fragment.picAdapter.notifyDataSetChanged();

        // contentState becomes 1 only after every section is bound and refreshed. The video
        // listener is registered after that.
        fragment.refreshSections();

        fragment.contentState = 1;
        VideoPeachManager.getInstance().addListener(fragment.videoListener);
    }

    @Override
    public void onFail(Object data) {
        fragment.loadingView.showEmpty(true);
    }

    private final ProductDetailFragment fragment;

    DetailDataCallback(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Applies the result of a single product-detail request to a ProductDetailFragment by writing its
 * fields directly. Empty or failed results show the empty state. A success fills the fragment's
 * detail, labels, section views and picture adapter, marks contentState as 1 and starts the video
 * for the product id. The fragment's views must exist before any of these callbacks run.
 */
package com.alvetia.shop.product;

import android.text.TextUtils;
import android.view.View;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.product.ProductDetailBean;
import com.alvetia.shop.message.group.VideoPeachManager;

class DetailDataCallback implements BaseNetRequest.SingleResultCallback {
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
        fragment.recyclerView.setVisibility(View.VISIBLE);

        fragment.updateHeaderAlpha(0);

        ProductDetailBean productBean = (ProductDetailBean) data;
        fragment.detail = productBean.body;
        // An empty model from the server is replaced with the model the fragment already held, so
        // later code reading detail.model keeps a value.
        if (TextUtils.isEmpty(fragment.detail.model)) {
            fragment.detail.model = fragment.productModel;
        }
        // A non-empty commission string is put into the fixed label template and shown; an empty
        // or null one hides the label.
        if (!TextUtils.isEmpty(fragment.detail.commission)) {
            fragment.labelText.setVisibility(View.VISIBLE);
            fragment.labelText.setText(String.format("赚%s元",
                    fragment.detail.commission));
        } else {
            fragment.labelText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(fragment.detail.coupon_amount)) {
            fragment.countText.setVisibility(View.VISIBLE);
            fragment.countText.setText(String.format("省%s元",
                    fragment.detail.coupon_amount));
        } else {
            fragment.countText.setVisibility(View.GONE);
        }
        // Only has_redpacket equal to 1 shows the icon; any other value hides it.
        if (fragment.detail.has_redpacket == 1) {
            fragment.iconView.setVisibility(View.VISIBLE);
        } else {
            fragment.iconView.setVisibility(View.GONE);
        }

        fragment.videoView.bind(fragment.detail);
        fragment.priceView.bind(fragment.detail);
        fragment.sellerView.bind(fragment.detail);
        fragment.picsView.bind(fragment.detail);
        // totalCount is the picture count plus tab1Position, or 1 plus tab1Position when pics is
        // null. For 4 pictures and tab1Position 3 it is 7, and for an empty list it is 3.
        fragment.totalCount =
                fragment.detail.pics != null ? (fragment.detail.pics.size() + fragment.tab1Position) :
                        (1 + fragment.tab1Position);

        fragment.picAdapter.setDatas(fragment.detail.pics);
        fragment.picAdapter.notifyDataSetChanged();

        // contentState becomes 1 only after every section is bound and refreshed. The video
        // count for this product starts after that.
        fragment.showRecommendProducts();

        fragment.contentState = 1;
        VideoPeachManager.getInstance().playVideo(fragment.productId);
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

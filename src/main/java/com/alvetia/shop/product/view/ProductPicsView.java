/*
 * Picture section of a product page. bind hides the whole section for a null product and hides the
 * placeholder when the product has pictures; otherwise it shows a placeholder that opens the
 * product's trade page when tapped.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.price.TradeNavigator;

public class ProductPicsView extends BaseSubAdapterView implements View.OnClickListener {
    private View placeholderView;
    public ProductPicsView(@NonNull Context context) {
        super(context);

        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_product_pics;
    }

    private void initView() {
        // Runs from the constructor after super(context), so mRootView must already exist by then.
        placeholderView = mRootView.findViewById(R.id.placeholder_pic);

    }

    public void bind(ProductDetail productDetail) {
        if(productDetail == null){
            setRootViewShow(false);
            return;
        }
        setRootViewShow(true);

        if(productDetail.pics != null && productDetail.pics.size() > 0){
            placeholderView.setVisibility(View.GONE);
        }else {
            placeholderView.setVisibility(View.VISIBLE);
            // The listener is only set here; when pictures arrive on a later bind the placeholder
            // becomes GONE, so this listener can no longer be tapped.
            placeholderView.setOnClickListener((view) -> TradeNavigator.open(mContext, productDetail));
        }
    }


    @Override
    public void onClick(View v) {

    }
}

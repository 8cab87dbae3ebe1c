/*
 * Tips strip on a product page. setTips changes the text and setTipsVisible shows or removes the
 * whole container; the two act independently.
 */
package com.alvetia.shop.product.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;

public class ProductTipsView extends BaseSubAdapterView implements View.OnClickListener {

    private TextView tipsText;
    private View tipsContainer;

    public ProductTipsView(@NonNull Context context) {
        super(context);

        initView();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_product_tips;
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        // Both lookups depend on mRootView being ready once super(context) returns.
        tipsText = mRootView.findViewById(R.id.product_tips_tv);
        tipsContainer = mRootView.findViewById(R.id.product_tips);
    }

    public void setTips(String tips) {
        tipsText.setText(tips);
    }

    public void setTipsVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden strip takes no space in the layout.
        tipsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

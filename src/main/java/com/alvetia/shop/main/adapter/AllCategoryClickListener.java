/*
 * Click handler for one entry in the all-categories list: it passes the position it was built with
 * to the adapter's listener, and does nothing when no listener is set.
 */
package com.alvetia.shop.main.adapter;

import android.view.View;

/**
 * 全部分类点击listener
 */
class AllCategoryClickListener implements View.OnClickListener{

    final AllCategoryAdapter adapter;
    final int position;

    AllCategoryClickListener(AllCategoryAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onCategoryClick(position);
        }
    }
}

/*
 * Grid layout manager for HomeIconView that reports it can scroll neither vertically nor
 * horizontally, so the RecyclerView using it does not scroll on either axis.
 */
package com.alvetia.shop.main.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

class NonScrollGridLayoutManager extends GridLayoutManager {


    final HomeIconView homeIconView;


    NonScrollGridLayoutManager(HomeIconView homeIconView, Context context, int spanCount) {
        super(context, spanCount);
        this.homeIconView = homeIconView;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally(){
        return false;
    }

}

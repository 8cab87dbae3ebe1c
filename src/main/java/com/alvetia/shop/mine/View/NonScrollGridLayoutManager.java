package com.alvetia.shop.mine.View;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that reports no scrolling on either axis, so drag gestures go to the enclosing scrolling
 * page instead of this nested list.
 */
class NonScrollGridLayoutManager extends GridLayoutManager {

    /**
     * Construct a GridLayoutManager with required parameters.
     *
     * @param context Current context, will be used to access resources.
     * @param spanCount The maximum number of columns in the grid.
     */
    NonScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}

/*
 * Vertical layout manager for the nested list in each group row. It refuses vertical scrolling, so
 * the outer list takes the gestures.
 */
package com.alvetia.shop.task.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NoScrollLinearLayoutManager extends LinearLayoutManager {

    final TaskCenterAdapter adapter;

    NoScrollLinearLayoutManager(TaskCenterAdapter adapter, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.adapter = adapter;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

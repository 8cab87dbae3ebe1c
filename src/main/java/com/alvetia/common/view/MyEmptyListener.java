package com.alvetia.common.view;

import android.view.View;

/**
 * The empty view's button asks its RefreshCallback, if one is set, to load again.
 */
class MyEmptyListener implements View.OnClickListener {

    final EmptyViewHolder holder;

    MyEmptyListener(EmptyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.callback != null) {
            holder.callback.onRefresh();
        }
    }
}

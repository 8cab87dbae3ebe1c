/*
 * Records visible positions while the list scrolls. Once scrolling stops near the end, it requests
 * currentPage if hasMore is set, and loadPage drops repeated triggers during a load.
 */
package com.alvetia.shop.mine.coin;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class MoneyScrollListener extends RecyclerView.OnScrollListener {
    final MoneyDetailActivity activity;

    MoneyScrollListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * lastVisibleItem counts positions across all sub-adapters, while list.size() counts only
     * rows. With 20 rows, a last visible position of 19 already meets 19 + 1 >= 20.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // load the next page once scrolling stops near the end of the list
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && activity.lastVisibleItem + 1 >= activity.list.size()) {
            if (activity.hasMore) {
                activity.loadPage(false, activity.currentPage);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        // Positions update only while the layout manager is the VirtualLayoutManager that
        // initParams sets.
        if (layoutManager instanceof VirtualLayoutManager) {
            VirtualLayoutManager manager = (VirtualLayoutManager) layoutManager;
            activity.firstVisibleItem = manager.findFirstVisibleItemPosition();
            activity.lastVisibleItem = manager.findLastVisibleItemPosition();
        }
    }
}

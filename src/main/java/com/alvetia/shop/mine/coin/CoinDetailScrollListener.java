/*
 * Infinite-scroll trigger for the coin detail list. onScrolled stores the visible positions in the
 * activity. When scrolling settles with the last visible row at the end of coinList and hasMore
 * set, it requests activity.currentPage, which the load callback has already advanced.
 */
package com.alvetia.shop.mine.coin;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class CoinDetailScrollListener extends RecyclerView.OnScrollListener {
    final CoinDetailActivity activity;

    CoinDetailScrollListener(CoinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Example: with 20 rows loaded and lastVisibleItem at 19, 19 + 1 >= 20 holds, so the
            // next page loads. The check runs only when scrolling settles, not on every scroll
            // step.
            if ((activity.lastVisibleItem + 1) >= activity.coinList.size() && activity.hasMore) {
                activity.loadList(false, activity.currentPage);
            }
        }
    }

    //判断界面显示的item位置
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        // Positions are updated only under a VirtualLayoutManager; with any other manager they
        // keep their previous values.
        if (layoutManager instanceof VirtualLayoutManager) {
            activity.firstVisibleItem = ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            activity.lastVisibleItem = ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}

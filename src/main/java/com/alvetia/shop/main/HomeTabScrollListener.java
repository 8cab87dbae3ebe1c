package com.alvetia.shop.main;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class HomeTabScrollListener extends RecyclerView.OnScrollListener {
    final HomeTabFragment fragment;

    HomeTabScrollListener(HomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The check runs only after a user-driven scroll settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.userTouching) {
            // The last visible position, minus headers, plus one is compared with the product
            // count. For example, 21 − 2 + 1 = 20 ≥ 20 products loads the next page.
            int pendingCount = fragment.pendingPosition - fragment.headerCount + 1;
            if (pendingCount >= fragment.products.size() && fragment.hasMore) {
                fragment.loadData(false, fragment.pageNum);
            }
            fragment.postVideoAutoPlay();
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Positions update only with VirtualLayoutManager; otherwise they keep their old values.
        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            fragment.defaultPosition = ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            fragment.pendingPosition = ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}

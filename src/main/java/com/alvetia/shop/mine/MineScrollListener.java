package com.alvetia.shop.mine;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class MineScrollListener extends RecyclerView.OnScrollListener {

    final MineFragment fragment;

    MineScrollListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Loads the next page once scrolling stops, if the last visible position plus one
            // reaches the product count and more pages exist. For example, last 23 with 24
            // products gives 24 >= 24, so it loads. The position also counts the header rows.
            if( fragment.pendingPosition + 1 >= fragment.products.size() && fragment.hasMore) {
                fragment.loadProducts(false, fragment.pageNum);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = fragment.recyclerView.getLayoutManager();
        if(manager instanceof VirtualLayoutManager) {
            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager)manager;
            // Positions are stored on every scroll so the idle check can use them.
            fragment.defaultPosition = virtualLayoutManager.findFirstVisibleItemPosition();
            fragment.pendingPosition = virtualLayoutManager.findLastVisibleItemPosition();
        }
    }
}

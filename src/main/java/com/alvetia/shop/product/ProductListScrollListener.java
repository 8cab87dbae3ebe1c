/*
 * Records the visible range of ProductListActivity's list on each scroll. When scrolling stops at
 * the last product while hasMore is set, it requests the next page, using the paging state written
 * by ProductListLoadCallback.
 */
package com.alvetia.shop.product;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class ProductListScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // With 20 products, a last visible position of 19 or more triggers loadProducts for
        // currentPage.
        super.onScrollStateChanged(recyclerView, newState);
        // 判断滚动到底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                activity.lastVisibleItem >= activity.products.size() - 1) {
            //加载更多功能的代码
            if (activity.hasMore) {
                activity.loadProducts(false, activity.currentPage);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager =
                activity.recyclerView.getLayoutManager();
        // Positions are updated only for a VirtualLayoutManager; otherwise the last stored values
        // stay.
        if (layoutManager instanceof VirtualLayoutManager) {
            activity.firstVisibleItem =
                    ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            activity.lastVisibleItem =
                    ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }

    private final ProductListActivity activity;

    ProductListScrollListener(ProductListActivity activity) {
        this.activity = activity;
    }
}

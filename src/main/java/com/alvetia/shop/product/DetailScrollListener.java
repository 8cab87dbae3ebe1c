/*
 * Drives paging, header fading and tab syncing for a ProductDetailFragment's RecyclerView. Each
 * scroll records the first and last visible positions into the fragment. When scrolling stops near
 * the end of the recommendations and hasMore is set, it requests pageNum.
 */
package com.alvetia.shop.product;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class DetailScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // The load check subtracts totalCount from the last visible position. With totalCount 7
        // and 20 products, position 26 gives 26 - 7 + 1 = 20, which reaches 20 and triggers a
        // load.
        super.onScrollStateChanged(recyclerView, newState);
        // 判断滚动到底部
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                (fragment.pendingPosition - fragment.totalCount + 1) >= fragment.products.size()) {
            //加载更多功能的代码
            if (fragment.hasMore) {
                fragment.loadProducts(false, fragment.pageNum);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager =
                fragment.recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            fragment.defaultPosition =
                    ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            fragment.pendingPosition =
                    ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
            // While the first item is still visible at position 0, the header alpha follows the
            // absolute window y of the first child. Once that item scrolls off, headerHeight is
            // passed instead.
            if (fragment.defaultPosition < 1) {
                View itemView = layoutManager.getChildAt(0);
                if (null != itemView) {
                    int[] positions = new int[2];
                    itemView.getLocationInWindow(positions);
                    fragment.updateHeaderAlpha(Math.abs(positions[1]));
                }
            } else {
                fragment.updateHeaderAlpha(fragment.headerHeight);
            }
        }
        // Tabs are synced on every scroll, even when the layout manager is not a
        // VirtualLayoutManager.
        fragment.syncTabWithScroll();
    }

    private final ProductDetailFragment fragment;

    DetailScrollListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}

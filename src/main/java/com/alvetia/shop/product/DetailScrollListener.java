package com.alvetia.shop.product;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Tracks the visible positions used for paging and updates the fragment's header offset and sticky
 * header while the list scrolls.
 */
class DetailScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 判断滚动到底部
        if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                (fragment.firstVisibleItem + fragment.lastVisibleItem - fragment.totalItemCount) >= fragment.productList.size()) {
            //加载更多功能的代码
            if (fragment.hasMore) {
                // Requests the stored pageNum, and only while hasMore is set.
                fragment.loadPage(false, fragment.pageNum);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Positions are stored on the fragment so onScrollStateChanged can read them.
        RecyclerView.LayoutManager layoutManager =
                fragment.recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            fragment.firstVisibleItem =
                    ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            fragment.lastVisibleItem =
                    ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Below 1, the offset is measured from the first child's window position. Math.abs
            // turns a negative y, after that child has moved above the window top, into a
            // distance.
            if (fragment.firstVisibleItem < 1) {
                View itemView = layoutManager.getChildAt(0);
                if (null != itemView) {
                    int[] positions = new int[2];
                    itemView.getLocationInWindow(positions);
                    fragment.updateHeaderOffset(Math.abs(positions[1]));
                }
            } else {
                // Once the first row has scrolled away, the fragment's scrollY is used instead.
                fragment.updateHeaderOffset(fragment.scrollY);
            }
        }
        // Runs on every scroll, even when the layout manager is not a VirtualLayoutManager.
        fragment.updateStickyHeader();
    }

    private final ProductDetailFragment fragment;

    DetailScrollListener(ProductDetailFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Triggers paging. onScrolled records the first and last visible positions, and when scrolling
 * stops, the next page loads if the last position reaches the end of products, more pages exist
 * and the screen is in results mode.
 */
package com.alvetia.shop.search;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState==RecyclerView.SCROLL_STATE_IDLE)
        {
            // Loads more when scrolling stops near the end. For example, last 19 and 20 products
            // give 19 + 1 = 20 ≥ 20.
            boolean canLoad = activity.lastVisibleItem + 1 >= activity.products.size();
            // The positions count every row of the delegate chain, including the sort bar at index
            // 0 and the footer, not only products.
            if (canLoad && activity.hasMore && activity.state == 2){
                activity.loadProducts(false, activity.currentPage, activity.keyword);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Reads the layout manager from the activity's RecyclerView; any other manager type leaves
        // the stored positions as they were.
        RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager){
            activity.firstVisibleItem = ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            activity.lastVisibleItem = ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}

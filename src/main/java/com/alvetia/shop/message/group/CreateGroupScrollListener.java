/*
 * Drives paging for the create-group list. onScrolled copies the first and last visible positions
 * into the activity. When scrolling comes to rest, onScrollStateChanged requests
 * activity.currentPage if the last visible position is the final item and hasMore is set.
 */
package com.alvetia.shop.message.group;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class CreateGroupScrollListener extends RecyclerView.OnScrollListener {
    final CreateGroupActivity activity;

    CreateGroupScrollListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once scrolling stops near the end
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Uses the positions last stored by onScrolled. For example, last 19 with 20
            // rows gives 19 >= 20 - 1, so currentPage is requested.
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // A false hasMore after the last page stops further requests.
            if (layoutManager != null && activity.lastVisibleItem >= layoutManager.getItemCount() - 1 && activity.hasMore) {
                activity.loadPage(false, activity.currentPage);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Reads the activity's recycler view rather than the argument; positions update only for a
        // VirtualLayoutManager, otherwise the last stored values stay.
        final RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            activity.firstVisibleItem = ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            activity.lastVisibleItem = ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}

/*
 * Pages the nearby-group list. onScrolled stores the first and last visible positions in the
 * activity. When scrolling stops, onScrollStateChanged requests activity.currentPage if hasMore is
 * set and the last visible position reaches groups.size(), which is the group list's size, not the
 * layout's item count.
 */
package com.alvetia.shop.message.group;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class NearbyScrollListener extends RecyclerView.OnScrollListener {
    final NearbyGroupActivity activity;

    NearbyScrollListener(NearbyGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Load the next page once scrolling stops near the end
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Uses the positions last stored by onScrolled. For example, last 14 and 14
            // groups gives 14 >= 14, so currentPage is requested.
            if (activity.lastVisibleItem >= activity.groups.size() && activity.hasMore) {
                // loadPage drops this request while a load is running.
                activity.loadPage(false, activity.currentPage);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Uses the activity's recycler view, not the argument; any layout manager other than
        // VirtualLayoutManager leaves the stored positions unchanged.
        final RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            activity.firstVisibleItem = ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            activity.lastVisibleItem = ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}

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
            // Uses the positions last stored by onScrolled. For example, first 5, last 16 and 20
            // pois gives 5 + 16 - 1 = 20 >= 20, so currentPage is requested.
            if (activity.firstVisibleItem + activity.lastVisibleItem - 1 >= activity.poiList.size() && activity.hasMore) {
                activity.loadPage(false, activity.currentPage);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Positions count every row in the list, including any rows placed before the pois.
        final RecyclerView.LayoutManager layoutManager = activity.recyclerView.getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            activity.firstVisibleItem = ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
            activity.lastVisibleItem = ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}

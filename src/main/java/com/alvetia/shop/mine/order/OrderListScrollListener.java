/*
 * Triggers loading of the next order page. onScrolled records the first and last visible positions
 * on the fragment. When scrolling comes to rest, onScrollStateChanged compares the last position
 * with the order count.
 */
package com.alvetia.shop.mine.order;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

class OrderListScrollListener extends RecyclerView.OnScrollListener {
  final OrderListFragment fragment;

  OrderListScrollListener(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
      int newState) {
    super.onScrollStateChanged(recyclerView, newState);

    // Checking only when scrolling stops keeps scroll frames from sending requests, and loadOrders
    // also drops a call while one is running.
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {

      // detect reached bottom or not.
      if (fragment.pendingPosition + 1 >= fragment.orders.size()) {
        // Uses the positions stored by onScrolled. For example, last 17 with 18 orders
        // gives 17 + 1 = 18 ≥ 18. pageNum is already the page after the last one received.
        if (fragment.hasMore) {
          fragment.loadOrders(false, fragment.pageNum);
        }
      }
    }
  }

  @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx,
      int dy) {
    RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
    // Positions are updated only for the VirtualLayoutManager that the fragment sets.
    if (layoutManager instanceof VirtualLayoutManager) {
      VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) layoutManager;
      fragment.defaultPosition = virtualLayoutManager.findFirstVisibleItemPosition();
      fragment.pendingPosition = virtualLayoutManager.findLastVisibleItemPosition();
    }
  }
}

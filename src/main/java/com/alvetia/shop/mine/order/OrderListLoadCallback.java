/*
 * Applies the outcome of an order-list request to OrderListFragment. Every outcome except onStart
 * ends the fragment's loading state and then updates the list, the refresh header, the full-screen
 * loading view or the bottom footer. Both success paths store the next page to ask for and whether
 * more pages exist.
 */
package com.alvetia.shop.mine.order;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.order.OrderListBean;

class OrderListLoadCallback implements BaseNetRequest.DataCallback {
  final OrderListFragment fragment;

  OrderListLoadCallback(OrderListFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onLoadMoreFailed(Object object) {
    fragment.endLoading();
    fragment.bottomLoadingView.showLoading(false, false);
  }

  @Override public void onFirstPageEmpty(Object object) {
    fragment.endLoading();
    fragment.refreshLayout.finishRefresh(100);

    // An empty first page shows the empty view only when there are no earlier orders to keep
    // showing.
    if (fragment.orders.size() <= 0) {
      fragment.loadingView.showEmpty(true);
    } else {
      fragment.loadingView.hideAll();
    }
  }

  @Override public void onLoadMoreEmpty(Object object) {
    fragment.endLoading();
    fragment.bottomLoadingView.showLoading(true, true);
  }

  @Override public void onFirstPageSuccess(Object object) {
    fragment.endLoading();
    fragment.refreshLayout.finishRefresh(100);
    fragment.loadingView.hideAll();

    OrderListBean listBean = (OrderListBean) object;

    // A first page replaces the whole list, which also covers pull-to-refresh.
    fragment.orders.clear();
    fragment.orders.addAll(listBean.body);
    fragment.adapter.notifyDataSetChanged();

    fragment.pageNum = listBean.getPageNum();
    fragment.hasMore = listBean.hasNext();

    if (fragment.hasMore) {
      // pageNum becomes the page to request next: a reply for page 2 with more pages leaves
      // pageNum at 3.
      fragment.pageNum++;
      fragment.bottomLoadingView.showNoMoreData(false);
    } else {
      fragment.bottomLoadingView.showNoMoreData(true);
    }
  }

  @Override public void onFirstPageFailed(Object object) {
    fragment.endLoading();
    fragment.refreshLayout.finishRefresh(100);

    if (fragment.orders.size() <= 0) {
      fragment.loadingView.showEmpty(true);
    } else {
      fragment.loadingView.hideAll();
    }
  }

  @Override public void onLoadMoreSuccess(Object object) {
    fragment.endLoading();

    OrderListBean listBean = (OrderListBean) object;

    int oldSize = fragment.orders.size();
    fragment.orders.addAll(listBean.body);
    // Counts the new rows from the adapter's item count; 18 old orders and an item count of 28
    // insert 10 rows at position 18.
    fragment.adapter.notifyItemRangeInserted(oldSize,fragment.adapter.getItemCount() - oldSize);

    fragment.pageNum = listBean.getPageNum();
    fragment.hasMore = listBean.hasNext();

    if (fragment.hasMore) {
      fragment.pageNum++;
      fragment.bottomLoadingView.showNoMoreData(false);
    } else {
      fragment.bottomLoadingView.showNoMoreData(true);
    }
  }

  @Override public void onPullFail(Object object) {
    fragment.endLoading();
    fragment.refreshLayout.finishRefresh(100);
  }

  @Override public void onStart(Object object) {
    fragment.loadingView.showLoading();
  }
}

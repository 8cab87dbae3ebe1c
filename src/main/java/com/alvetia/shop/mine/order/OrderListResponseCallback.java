/*
 * Sorts an order-list reply into exactly one DataCallback call. The choice depends on whether the
 * reply succeeded, whether the body has any orders, the page number and the refresh flag. A
 * network error is sorted like an unsuccessful reply.
 */
package com.alvetia.shop.mine.order;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.order.OrderListBean;

class OrderListResponseCallback extends RequestFactory.BeanCallback<OrderListBean> {
  final OrderApi api;

  /**
   * True for pull-to-refresh requests, as OrderListFragment passes them through OrderApi.
   */
  final boolean loadMore;

  final BaseNetRequest.DataCallback callback;

  final int page;

  OrderListResponseCallback(OrderApi api, boolean loadMore,
      BaseNetRequest.DataCallback callback, int page) {
    this.api = api;
    this.loadMore = loadMore;
    this.callback = callback;
    this.page = page;
  }

  @Override public void onAsyncResponse(OrderListBean response) {

  }

  @Override public void onResponse(OrderListBean orderListBean) {
    super.onResponse(orderListBean);

    if (orderListBean.isSuccess()) {
      // Page 1 counts as a refresh whichever path requested it. An empty first page reports
      // onFirstPageEmpty; an empty later page reports onLoadMoreEmpty.
      if (page == 1) {
        if (orderListBean.body != null && orderListBean.body.size() > 0) {
          callback.onFirstPageSuccess(orderListBean);
        } else {
          callback.onFirstPageEmpty(orderListBean);
        }
      } else {
        if (orderListBean.body != null && orderListBean.body.size() > 0) {
          callback.onLoadMoreSuccess(orderListBean);
        } else {
          callback.onLoadMoreEmpty(orderListBean);
        }
      }
    } else {
      // On failure the refresh flag wins over the page: a failed pull reports onPullFail even for
      // page 1, so the existing list stays and only the header closes. Otherwise page 1 reports
      // onFirstPageFailed and later pages report onLoadMoreFailed.
      if (loadMore) {
        callback.onPullFail(orderListBean);
      } else {
        if (page == 1) {
          callback.onFirstPageFailed(orderListBean);
        } else {
          callback.onLoadMoreFailed(orderListBean);
        }
      }
    }
  }

  @Override public void onErrorResponse(VolleyError error) {
    if (loadMore) {
      callback.onPullFail(error);
    } else {
      if (page == 1) {
        callback.onFirstPageFailed(error);
      } else {
        callback.onLoadMoreFailed(error);
      }
    }
  }
}

/*
 * Turns an order-detail reply into one call on the caller's TaskCallback: onSuccess with the body,
 * or onFail with either the reply bean or the network error.
 */
package com.alvetia.shop.mine.order;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.mine.order.OrderDetailBean;

class OrderDetailResponseCallback extends RequestFactory.BeanCallback<OrderDetailBean> {
  final OrderApi api;

  final BaseNetRequest.TaskCallback callback;

  OrderDetailResponseCallback(OrderApi api, BaseNetRequest.TaskCallback callback) {
    this.api = api;
    this.callback = callback;
  }

  @Override public void onAsyncResponse(OrderDetailBean response) {

  }

  @Override public void onResponse(OrderDetailBean orderDetailBean) {
    super.onResponse(orderDetailBean);

    // A reply marked successful but without a body still counts as a failure, and onFail then
    // receives the whole bean rather than the body.
    if (orderDetailBean.isSuccess() && orderDetailBean.body != null) {
      callback.onSuccess(orderDetailBean.body);
    } else {
      callback.onFail(orderDetailBean);
    }
  }

  @Override public void onErrorResponse(VolleyError error) {
    callback.onFail(error);
  }
}

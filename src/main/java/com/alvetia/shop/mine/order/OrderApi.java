/*
 * Sends the order-detail and order-list GET requests and hands each reply to a response callback,
 * which turns it into calls on the caller's callback. The list request carries the page, the
 * stored user token and a status code. The caller's onStart fires before the request is sent, and
 * for the list only on a plain first-page load.
 */
package com.alvetia.shop.mine.order;

import android.content.Context;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.data.bean.mine.order.OrderDetailBean;
import com.alvetia.shop.data.bean.mine.order.OrderListBean;

import java.util.HashMap;

public class OrderApi extends BaseNetRequest {

  private Context context;

  public OrderApi(Context context) {
    this.context = context;
  }

  public void loadOrderDetail(String orderId, TaskCallback callback) {
    // With no callback the request is never sent and nothing is reported.
    if (callback == null) {
      return;
    }

    callback.onStart(null);

    HashMap<String, String> params = new HashMap<>();
    params.put("orderid", orderId);

    RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ft/api/order", params, OrderDetailBean.class,
        new OrderDetailResponseCallback(this, callback));
  }

  public void loadOrderList(boolean loadMore, int page, int status, DataCallback callback) {
    if (callback == null) {
      return;
    }

    // Pull-to-refresh calls arrive here with loadMore true, so they and every later page skip
    // onStart and its full loading state.
    if (!loadMore && (page == 1)) {
      callback.onStart(null);
    }

    HashMap<String, String> params = new HashMap<>();
    UserAccountStore storage = UserAccountStore.getInstance(context);

    params.put("page", String.valueOf(page));
    params.put("token", storage.getToken());
    params.put("orderstatus", String.valueOf(status));

    RequestFactory.sendGetRequest(TAG, context, "https://api.shop.example/ft/api/orderlist", params,
        OrderListBean.class, new OrderListResponseCallback(this, loadMore, callback, page));
  }
}

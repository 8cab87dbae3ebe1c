/*
 * Shows one status tab's orders in a pull-to-refresh list that fetches further pages as the user
 * scrolls. Every load goes through loadOrders, which sends the request via OrderApi.
 * OrderListLoadCallback then updates the list, page number, more-flag and loading views.
 * OrderListScrollListener asks for the next page when scrolling stops at the end. The orders list
 * is handed to the adapter and updated in place by the callbacks, and the status is read from the
 * arguments before the first request.
 */
package com.alvetia.shop.mine.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.Logger;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.mine.order.OrderBody;
import com.alvetia.shop.main.LazyLoadBaseFragment;
import com.alvetia.shop.mine.order.adapter.OrderListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class OrderListFragment extends LazyLoadBaseFragment {

  RecyclerView recyclerView;

  LoadingView loadingView;

  SmartRefreshLayout refreshLayout;

  ArrayList<OrderBody> orders = new ArrayList<>();

  private OrderApi api;

  OrderListAdapter adapter;

  private int status;

  @Override protected int getLayoutId() {
    return R.layout.fte_fragment_orderlist;
  }

  @Override protected void initViews(View view) {
    refreshLayout = view.findViewById(R.id.refresh_layout);
    // The built-in load-more is switched off; further pages come from the scroll listener instead.
    refreshLayout.setFooterHeight(0.0F);
    refreshLayout.setEnableLoadMore(false);
    // A pull asks for page 1 with the refresh flag set, so no full-screen loading is shown and any
    // failure ends as onPullFail.
    refreshLayout.setOnRefreshListener(refreshLayout -> loadOrders(true, 1));

    recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.addOnScrollListener(new OrderListScrollListener(this));

    loadingView = view.findViewById(R.id.loading_layout);
    // A retry from the loading view reloads page 1 as a plain load.
    loadingView.setCallback(() -> loadOrders(false, 1));

    initAdapters();

    Logger.logInfo("jdoe",new Object[]{ "这里一直在执行ing-->"+status});
  }

  @Override protected void loadInitialData() {
    // Loads only while no orders are held, so a tab that already has a list keeps it.
    if (orders.size() <= 0) {
      loadOrders(false, 1);
    }
  }

  /**
   * While a request is running the call returns at once; it is dropped, not queued, and a dropped
   * pull ends its refresh.
   */
  final void loadOrders(boolean pullToRefresh, int pageNum) {
    if (loading) {
      if (pullToRefresh) {
        refreshLayout.finishRefresh();
      }
      return;
    }

    startLoading();

    api.loadOrderList(pullToRefresh, pageNum, status, new OrderListLoadCallback(this));
  }

  private void initAdapters() {
    api = new OrderApi(mContext);

    // set recycler view adapters.
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);

    recyclerView.setLayoutManager(layoutManager);

    DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);

    recyclerView.setAdapter(delegateAdapter);

    LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    adapter = new OrderListAdapter(mContext, new LinearLayoutHelper());

    adapter.setDatas(orders);

    adapters.add(adapter);

    bottomLoadingView = new LoadingBottomHolder(mContext);

    // The bottom holder's adapter comes after the order adapter, so its footer sits below the last
    // order.
    adapters.add(bottomLoadingView.getAdapter());

    // set all adapters to deletegateAdapter.
    delegateAdapter.setAdapters(adapters);

    Bundle bundle = getArguments();

    if (bundle != null) {
      // A missing key gives status 1; with no arguments at all, status keeps its default 0.
      status = bundle.getInt(OrderListFragment.ORDER_LIST_STATUS, 1);
    }
  }

  public final static String ORDER_LIST_STATUS = "order_list_status";
}

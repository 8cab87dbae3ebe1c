/*
 * Shows the coin account summary above a paged list of coin records, in one RecyclerView made of
 * stacked DelegateAdapter sections: summary header, empty or loading holder, record list and
 * bottom loading row. onCreate must find the views before initParams wires the adapters, and both
 * must finish before loadData asks for the account detail and page 1. CoinDetailLoadCallback
 * receives list replies, and the refresh, scroll and empty-retry listeners each hold this
 * activity.
 */
package com.alvetia.shop.mine.coin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.common.view.ListLoadingHolder;
import com.alvetia.shop.data.bean.mine.coin.CoinMoneyListBody;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.mine.coin.a.CoinSummaryView;
import com.alvetia.shop.mine.coin.adapter.CoinDetailAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

import de.greenrobot.event.EventBus;

public class CoinDetailActivity extends BaseNetActivity implements View.OnClickListener {
    private CoinSummaryView headerAdapter;
    private CoinApi repository;
    CoinDetailAdapter detailAdapter;
    ListLoadingHolder footerHelper;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    /**
     * Backing list for detailAdapter, handed to it in initParams.
     */
    ArrayList<CoinMoneyListBody> coinList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_coin_detail);
        initView();
        initParams();
        loadData();
    }

    private void loadData() {
        // The summary load shows loading UI; the first list page is requested as a plain load, not
        // a pull.
        loadAccountDetail(true);
        loadList(false, 1);
    }

    final void loadAccountDetail(boolean showLoading) {
        // Once the summary is bound, a RefreshEvent(1) is posted on the default EventBus for any
        // subscriber.
        WithdrawUtils.loadAccountDetail(mActivity, showLoading, false, (isPullToRefresh, data, page) -> {
            headerAdapter.bindDetail(data);
            EventBus.getDefault().post(new RefreshEvent(1));
        });
    }

    final void loadList(boolean pullToRefresh, final int page) {
        // A call made while isLoading is set is dropped, not queued, so list requests never
        // overlap; a dropped pull ends its refresh. Page 1 is the first page.
        if (isLoading) {
            // Ending the refresh here keeps the pull indicator from spinning when the request is
            // skipped.
            if (pullToRefresh) refreshLayout.finishRefresh();
            return;
        }
        loadingStart();
        // The callback gets this activity, so it can reach coinList, the adapters and
        // refreshLayout through their package-private fields.
        repository.loadGoldList(pullToRefresh, page, new CoinDetailLoadCallback(this));
    }

    private void initParams() {
        repository = new CoinApi(mActivity);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // DelegateAdapter joins the sub-adapters into one list, and the order they are added below
        // is the order they appear on screen.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        LinkedList<DelegateAdapter.Adapter> list = new LinkedList<>();
        headerAdapter = new CoinSummaryView(mActivity);
        list.add(headerAdapter.getAdapter());
        footerHelper = new ListLoadingHolder(mActivity);
        footerHelper.setEmptyCallback(new CoinDetailEmptyRetryListener(this));
        list.add(footerHelper.getAdapter(6));
        detailAdapter = new CoinDetailAdapter(mActivity, new LinearLayoutHelper());
        detailAdapter.setDatas(coinList);
        list.add(detailAdapter);
        // 刷新底部控件
        bottomLoadingView = new LoadingBottomHolder(mActivity);
        list.add(bottomLoadingView.getAdapter());

        delegateAdapter.setAdapters(list);
        headerAdapter.setRootViewShow(true);
    }

    private void initView() {
        setTheme((RelativeLayout) findViewById(R.id.title_layout));
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("金币明细");

        refreshLayout = findViewById(R.id.refresh_layout);
        // Load-more is off and its footer has zero height, so pages after the first are not driven
        // by SmartRefreshLayout's footer.
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new CoinDetailRefreshListener(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new CoinDetailScrollListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CoinDetailActivity.class);
        // Needed because a non-Activity Context has no task for the new screen to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            close();
        }
    }
}

/*
 * Shows the user's cash balance above a paged list of cash records in one RecyclerView. onCreate
 * binds the views, then builds the adapters and API, then loads the balance and the first page.
 * This order matters: initParams needs recyclerView from initView, and loading needs coinApi,
 * emptyView and adapter from initParams. Paging state such as isLoading, currentPage, hasMore and
 * lastVisibleItem sits on the activity. The separate listener and callback classes read and write
 * it through package-private fields.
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

import de.greenrobot.event.EventBus;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.common.view.ListLoadingHolder;
import com.alvetia.shop.data.bean.mine.coin.CoinMoneyListBody;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.mine.coin.a.CashBalanceView;
import com.alvetia.shop.mine.coin.adapter.MoneyDetailAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * <h1>现金明细页</h1>
 */
public class MoneyDetailActivity extends BaseNetActivity implements View.OnClickListener {


    private CoinApi coinApi;

    private CashBalanceView coinAdapter;


    ListLoadingHolder emptyView;
    /**
     * Holds the rows shown below the balance. The load callback clears this list or appends to it,
     * then notifies adapter.
     */
    ArrayList<CoinMoneyListBody> list = new ArrayList<>();
    MoneyDetailAdapter adapter;


    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * Loads page 1 as a non-refresh request, so the empty view's loading state appears through the
     * callback's onStart.
     */
    private void loadFirstPage() {
        loadBalance(true);
        loadPage(false, 1);
    }

    /**
     * Binds the detail into the balance header whatever the outcome. It also posts a
     * RefreshEvent(1) on the default EventBus for other subscribers.
     */
    final void loadBalance(boolean showProgress) {
        WithdrawUtils.loadAccountDetail(mActivity, showProgress, false,
                (success, detailBean, errMsg) -> {
                    coinAdapter.bindDetail(detailBean);
                    EventBus.getDefault().post(new RefreshEvent(1));
                });
    }

    /**
     * While isLoading is set, requests are dropped rather than queued, and a dropped pull ends its
     * refresh. page is the page to fetch, starting at 1.
     */
    final void loadPage(boolean isRefresh, int page) {
        if (isLoading) {
            if (isRefresh) {
                refreshLayout.finishRefresh();
            }
            return;
        }
        // loadingStart is paired with loadingFinish, which every outcome method of
        // MoneyDetailLoadCallback calls.
        loadingStart();
        coinApi.loadCashList(isRefresh, page, new MoneyDetailLoadCallback(this));
    }

    private void initParams() {
        coinApi = new CoinApi(mActivity);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // Sub-adapters are laid out in insertion order: balance header, empty/loading holder,
        // record rows, then the bottom loading footer.
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        coinAdapter = new CashBalanceView(mActivity);
        adapters.add(coinAdapter.getAdapter());

        emptyView = new ListLoadingHolder(mActivity);
        emptyView.setEmptyCallback(new MoneyEmptyRetryListener(this));
        adapters.add(emptyView.getAdapter(6));

        adapter = new MoneyDetailAdapter(mActivity, new LinearLayoutHelper());
        adapter.setDatas(list);
        adapters.add(adapter);

        bottomLoadingView = new LoadingBottomHolder(mActivity);
        adapters.add(bottomLoadingView.getAdapter());

        delegateAdapter.setAdapters(adapters);
        coinAdapter.setRootViewShow(true);
    }

    private void initView() {
        setTheme((RelativeLayout) findViewById(R.id.ff_root_layout));
        findViewById(R.id.ff_back_img).setOnClickListener(this);
        TextView tv = findViewById(R.id.ff_title_text);
        tv.setText("现金明细");

        refreshLayout = findViewById(R.id.alvetia_smartrefresh);
        // MoneyScrollListener drives paging, so the refresh layout's own load-more is disabled and
        // its footer has zero height. Only pull-to-refresh is used from this layout.
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new MoneyRefreshListener(this));

        recyclerView = findViewById(R.id.detail_recyclerview);
        recyclerView.addOnScrollListener(new MoneyScrollListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MoneyDetailActivity.class);
        // Starting an activity from a non-activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ff_back_img) {
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_activity_moneydetail);
        initView();
        initParams();
        loadFirstPage();
    }
}

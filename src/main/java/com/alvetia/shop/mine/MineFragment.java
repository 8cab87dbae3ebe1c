/*
 * The "mine" tab fragment. It stacks a header with account details, a loading or empty row, a
 * staggered product grid and a bottom loading row in one RecyclerView through a DelegateAdapter.
 * onViewCreated registers with EventBus, builds the adapters, then requests the first product page
 * and the account details. Package-level helper classes hold a reference back to this fragment and
 * read or write its fields (products, pageNum, hasMore, the loading rows) to drive paging and
 * refresh. Pull-to-refresh and EventBus events reload only the account details, while the scroll
 * listener requests further product pages. onDestroy unregisters from EventBus.
 */
package com.alvetia.shop.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alvetia.common.Logger;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.common.view.ListLoadingHolder;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.main.HomeBaseFragment;
import com.alvetia.shop.main.ShopApi;
import com.alvetia.shop.main.adapter.StaggerProductAdapter;
import com.alvetia.shop.mine.View.MineHeaderView;
import com.alvetia.shop.mine.coin.RefreshEvent;
import com.alvetia.shop.mine.coin.WithdrawUtils;
import com.alvetia.shop.user.UserHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 我的
 */

public class MineFragment extends HomeBaseFragment {

    private SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private MineHeaderView headerView;
    StaggerProductAdapter productAdapter;
    ListLoadingHolder emptyViewHolder;
    LoadingDialog loadingDialog;
    /**
     * List handed to productAdapter. MineProductCallback clears it or appends to it and then
     * notifies the adapter itself.
     */
    ArrayList<ProductBean> products = new ArrayList<>();
    private ShopApi productPresenter;

    /**
     * Created when the field is initialized, so it exists before the header's login action can
     * pass it to UserHelper.
     */
    UserHelper.UserOperationCallback loginCallback = new MineLoginStateListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        // Load-more and the footer are turned off. Later pages come from MineScrollListener and
        // the bottomLoadingView row, so the refresh layout only handles pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setOnRefreshListener(new MineRefreshListener(this));

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new MineScrollListener(this));

        // Shown and dismissed by MineLoginStateListener around the login flow.
        loadingDialog = new LoadingDialog(mContext, true);
    }

    @Override
    protected void doOnPause() {
        Logger.logInfo("tester","33333--->doOnPause");
        com.umeng.analytics.MobclickAgent.onPageEnd("alvetia.shop.mine");
    }

    @Override
    protected void doOnResume() {
        Logger.logInfo("tester","33333--->doOnResume");
        com.umeng.analytics.MobclickAgent.onPageStart("alvetia.shop.mine");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected String useType() {
        return HIDE_SHOW;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent and onEventMainThread are called
        // only while the fragment exists.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Must run before loadProducts, because productPresenter is created in initAdapters and
        // loadProducts uses it directly.
        initAdapters();

        loadProducts(false,1);

        loadAccountDetail(true, false);
    }

    private void initAdapters() {

        productPresenter = new ShopApi(mContext);

        VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager,true);
        recyclerView.setAdapter(delegateAdapter);
        LinkedList<DelegateAdapter.Adapter> adapters  = new LinkedList<>();


        headerView = new MineHeaderView(mContext);
        headerView.setLoginListener(new MineActionListener(this));
        // The order of the adapters list sets the row order: header, loading or empty row,
        // products, then the bottom loader.
        adapters.add(headerView.getAdapter(7));
        headerView.setRootViewShow(true);

        emptyViewHolder = new ListLoadingHolder(mContext);
        emptyViewHolder.setEmptyCallback(new MineEmptyRefreshListener(this));
        adapters.add(emptyViewHolder.getAdapter(6));

        productAdapter = new StaggerProductAdapter(mContext,null,8);
        productAdapter.setDatas(products);
        adapters.add(productAdapter);


        // bottomLoadingView is an inherited field. MineProductCallback later switches it between
        // the loading, no-more-data and failed states.
        bottomLoadingView = new LoadingBottomHolder(mContext);
        adapters.add(bottomLoadingView.getAdapter());


        delegateAdapter.setAdapters(adapters);
    }

    void loadProducts(boolean isRefresh, int wantedPage) {
        // Drops the call while a request is running or once the context is gone. startLoading runs
        // before the request, and each terminal callback in MineProductCallback calls endLoading.
        if(loading || mContext == null) return;
        startLoading();
        productPresenter.loadRecommend(isRefresh, wantedPage, 2,new MineProductCallback(this));

    }

    void loadAccountDetail(boolean isShowLoading, boolean statsByLocalData) {
        if(mContext == null) return;
        WithdrawUtils.loadAccountDetail(mContext, isShowLoading, statsByLocalData, (isSuccess, data, code) -> {
            // Runs on both success and failure. Only a successful result reaches the header (the
            // cache is written by AccountDetailCacheCallback).
            refreshLayout.finishRefresh(100);
            if(isSuccess) {
                headerView.showAccountDetail(data);
            }
        });
    }

    /**
     * Runs on the posting thread under greenrobot EventBus. Type 1 reloads with both flags true;
     * any other type reloads with both flags false.
     */
    public void onEvent(RefreshEvent event) {
        if(event == null) return;
        if(event.type == 1) {
            loadAccountDetail(true, true);
        } else {
            loadAccountDetail(false, false);
        }
    }

    /**
     * Runs on the main thread under EventBus. It always refreshes the header's user info, and a
     * value of 0 also reloads the account details without the loading display.
     */
    public void onEventMainThread(com.alvetia.shop.user.event.RefreshEvent event) {
        if(event == null) return;
        if(headerView != null) {
            headerView.refreshUserInfo();
        }

        if(event.value == 0) {
            loadAccountDetail(false, false);
        }
    }
}

/*
 * Shows one category's products in a refreshable staggered list with a sticky sort bar and a
 * bottom loading row. Loads from startup, pull refresh, retry, sort change and scroll all pass
 * through loadProducts. Results come back in ProductListLoadCallback, which fills products and the
 * paging fields that ProductListScrollListener reads.
 */
package com.alvetia.shop.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.product.ProductBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.main.ShopApi;
import com.alvetia.shop.main.adapter.StaggerProductAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 分类商品列表页
 */
public class ProductListActivity extends BaseNetActivity implements View.OnClickListener {

    /**
     * This list instance is given to productAdapter through setDatas, and the callbacks change it
     * in place rather than replacing it.
     */
    ArrayList<ProductBean> products = new ArrayList<>();
    private ShopApi productLoader;
    private String categoryId;
    /**
     * Starts as "sort_recommend" and is replaced by SortChangeListener with the key picked in the
     * sort bar; each load sends the current value.
     */
    String sortType = "sort_recommend";
    // 商品列表适配器
    StaggerProductAdapter productAdapter;
    // 吸顶排序栏
    com.alvetia.shop.main.view.SortBarView headerAdapter;

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LoadingView loadingView;

    /**
     * Nothing starts when categoryId is null or empty. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, String categoryId, String name) {
        if (TextUtils.isEmpty(categoryId)) return;
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("name", name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cv_back) {
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);

        // initView must run first because initParams sets the layout manager and adapter on the
        // recyclerView that initView looks up.
        initView();
        initParams();

        loadFirstPage();
    }

    /**
     * Builds the adapter stack in display order: sticky sort bar, then products, then the bottom
     * loading row. The sort bar starts hidden and is shown once a first page succeeds.
     */
    private void initParams() {
        categoryId = getIntent().getStringExtra("categoryId");

        productLoader = new ShopApi(mActivity);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(adapter);

        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        headerAdapter = new com.alvetia.shop.main.view.SortBarView(mActivity);
        headerAdapter.setSortListener(new SortChangeListener(this));
        headerAdapter.setRootViewShow(false);
        adapters.add(headerAdapter.getAdapter(new StickyLayoutHelper()));

        // The adapter holds the products list itself, so notify calls made after editing the list
        // refresh what is shown.
        productAdapter = new StaggerProductAdapter(mActivity, null);
        productAdapter.setDatas(products);
        adapters.add(productAdapter);

        bottomLoadingView = new LoadingBottomHolder(mActivity);
        adapters.add(bottomLoadingView.getAdapter());

        adapter.setAdapters(adapters);
    }

    private void loadFirstPage() {
        loadProducts(false, 1);
    }

    private void initView() {
        setTheme((RelativeLayout) findViewById(R.id.rl_title));
        findViewById(R.id.cv_back).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("name"));

        refreshLayout = findViewById(R.id.refresh_layout);
        // Built-in load-more is turned off and its footer height set to zero. Paging comes from
        // the scroll listener and the bottom loading row instead.
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new ProductListRefreshListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new ProductListScrollListener(this));
        loadingView = findViewById(R.id.loading_view);
        loadingView.setCallback(new EmptyRetryListener(this));
    }

    /**
     * A call made while isLoading is set is dropped, not queued. loadingStart runs before the
     * request, and the load callback calls loadingFinish on every outcome except onStart.
     */
    final void loadProducts(boolean pullRefresh, final int pageNum) {
        if (isLoading) return;
        loadingStart();
        productLoader.loadCategory(pullRefresh, pageNum, categoryId, sortType, 0, 0, 0, new ProductListLoadCallback(this));
    }

    /**
     * The jump only happens with a VirtualLayoutManager, which initParams installs.
     */
    final void scrollToTop() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof VirtualLayoutManager) {
            manager.scrollToPosition(0);
        }
    }
}

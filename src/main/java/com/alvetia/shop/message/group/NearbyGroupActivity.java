/*
 * Paged, pull-to-refresh list of nearby groups, with an intro header, the group rows and a bottom
 * loading row stacked in one vlayout DelegateAdapter. Every load goes through loadPage, which
 * marks loading and hands a new NearbyLoadCallback to GroupApi.loadNearbyGroups. That callback
 * fills groups and sets the inherited currentPage, hasMore and loading views. Loads start from
 * onCreate, NearbyRefreshListener, NearbyRetryListener and NearbyScrollListener, which also writes
 * the inherited visible-item positions.
 */
package com.alvetia.shop.message.group;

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
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBody;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.message.group.adapter.NearbyGroupAdapter;
import com.alvetia.shop.message.group.view.GroupIntroView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class NearbyGroupActivity extends BaseNetActivity implements View.OnClickListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LoadingView loadingView;
    GroupIntroView headerView;

    /**
     * The same list object is passed to groupAdapter.setDatas; NearbyLoadCallback clears or
     * extends it in place and then notifies groupAdapter.
     */
    ArrayList<NearbyGroupBody> groups = new ArrayList<>();
    NearbyGroupAdapter groupAdapter;

    /**
     * Created in initParams, so loadPage must not run before it; onCreate calls loadFirstPage
     * last.
     */
    private GroupApi groupService;

    private void loadFirstPage() {
        loadPage(false, 1);
    }

    /**
     * Calls made while isLoading is set are dropped, not queued, and a dropped pull ends its
     * refresh. A scroll-triggered load during a refresh therefore needs another scroll.
     */
    final void loadPage(boolean refresh, int pageNum) {
        if (isLoading) {
            if (refresh) refreshLayout.finishRefresh();
            return;
        }

        // Each NearbyLoadCallback method except onStart calls loadingFinish to end what this
        // starts.
        loadingStart();
        groupService.loadNearbyGroups(refresh, pageNum, new NearbyLoadCallback(this));
    }

    private void initParams() {
        groupService = new GroupApi(mActivity);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(adapter);

        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        headerView = new GroupIntroView(mActivity);
        headerView.showPage(0);
        adapters.add(headerView.getAdapter());

        groupAdapter = new NearbyGroupAdapter(mActivity, new LinearLayoutHelper(), 1);
        groupAdapter.setDatas(groups);
        // Order decides positions: header first, then group rows, then the bottom row.
        adapters.add(groupAdapter);

        // bottomLoadingView is inherited and must be set before any load callback, which uses it
        // for the load-more states.
        bottomLoadingView = new LoadingBottomHolder(mActivity);
        adapters.add(bottomLoadingView.getAdapter());

        adapter.setAdapters(adapters);
    }

    private void initView() {
        RelativeLayout view = findViewById(R.id.root_view);
        setTheme(view);

        findViewById(R.id.back_button).setOnClickListener(this);
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText("附近的小组");
        TextView createText = findViewById(R.id.right_button);
        createText.setText("创建小组");
        createText.setOnClickListener(view1 -> CreateGroupActivity.start(mActivity));
        createText.setVisibility(View.VISIBLE);

        refreshLayout = findViewById(R.id.refresh_layout);
        // Footer height 0 and load-more off leave paging to NearbyScrollListener and the bottom
        // row.
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new NearbyScrollListener(this));

        loadingView = findViewById(R.id.setting_loading_view);
        loadingView.setCallback(new NearbyRetryListener(this));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NearbyGroupActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_button) {
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_group);

        initView();
        initParams();

        // Runs after both init methods, since loadPage needs groupService and the callbacks need
        // the views and adapters.
        loadFirstPage();
    }
}

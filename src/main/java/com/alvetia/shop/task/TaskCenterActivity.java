/*
 * Hosts the task-centre screen, a pull-to-refresh list of task groups fed by TaskService. onCreate
 * builds the views, then the adapter and service, then starts the first load. Later loads come
 * from pull-to-refresh, from the empty view's retry and from any ResultEvent posted on the default
 * EventBus. Every load goes through loadTasks. TaskCenterCallback then writes the result back into
 * the tasks list, the adapter, the refresh layout and the loading view, which it reads directly
 * from this activity's package-visible fields.
 */
package com.alvetia.shop.task;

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
import com.alvetia.shop.data.bean.task.TaskCenterBody;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.task.adapter.TaskCenterAdapter;
import com.alvetia.shop.user.event.ResultEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;

public class TaskCenterActivity extends BaseNetActivity implements View.OnClickListener {

    SmartRefreshLayout refreshLayout;
    LoadingView loadingView;
    private RecyclerView recyclerView;

    /**
     * Holds the groups currently shown. TaskCenterCallback clears and refills it, and checks its
     * size to choose between the empty view and the previous list.
     */
    ArrayList<TaskCenterBody> tasks = new ArrayList<>();
    TaskCenterAdapter adapter;

    private TaskService taskService;

    /**
     * A call made while isLoading is set is dropped, not queued. loadingStart pairs with the
     * loadingFinish that TaskCenterCallback calls on both success and failure. Only
     * pull-to-refresh passes isRefresh as true.
     */
    final void loadTasks(boolean isRefresh) {
        if (isLoading) return;
        loadingStart();
        taskService.loadTasks(isRefresh, new TaskCenterCallback(this));
    }

    /**
     * Needs recyclerView from initView, so it must run after it. It also creates taskService,
     * which loadTasks uses, so no load may start before it.
     */
    private void initParams() {
        taskService = new TaskService(mActivity);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(virtualLayoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapter = new TaskCenterAdapter(mActivity, new LinearLayoutHelper(), 1);
        adapter.setDatas(tasks);
        adapters.add(adapter);

        delegateAdapter.setAdapters(adapters);
    }

    private void initView() {
        setTheme((RelativeLayout) findViewById(R.id.title_bar));
        View closeView = findViewById(R.id.title_bar_close);
        closeView.setOnClickListener(this);
        TextView titleView = findViewById(R.id.title_bar_title);
        titleView.setText("我的任务");

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new TaskCenterRefreshListener(this));
        recyclerView = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.loading_view);
        loadingView.setCallback(new TaskCenterRetryListener(this));
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
     * not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_close) {
            close();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);

        // Paired with the unregister in onDestroy; while registered, onEvent reloads the list.
        EventBus.getDefault().register(this);

        initView();
        initParams();

        loadTasks(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each posted ResultEvent. It reloads with the loading view shown, and
     * is ignored while a load is already running.
     */
    public void onEvent(ResultEvent event) {
        if (event != null) {
            loadTasks(false);
        }
    }
}

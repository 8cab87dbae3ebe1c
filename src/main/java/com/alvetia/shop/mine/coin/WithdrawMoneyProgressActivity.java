/*
 * Withdraw progress screen. One RecyclerView shows a summary header delegate followed by a list
 * adapter laid out with a LinearLayoutHelper, filled by a single cash-out progress request.
 * initView must run before initParams, because initParams attaches its adapters to recyclerView.
 * loadProgress then starts the request, and the loading view's retry repeats it. While isLoading
 * is set, a further request is dropped.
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
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.mine.coin.adapter.WithdrawProgressAdapter;
import com.alvetia.shop.mine.coin.a.WithdrawSummaryView;

import java.util.LinkedList;

/**
 * 提现进度页面
 */

public class WithdrawMoneyProgressActivity extends BaseNetActivity implements View.OnClickListener {
    /**
     * Stays null until initParams, so loadProgress must not run before onCreate has called
     * initParams.
     */
    private CoinApi api;

    private RecyclerView recyclerView;
    LoadingView loadingView;

    WithdrawSummaryView headerDelegate;
    WithdrawProgressAdapter progressAdapter;

    private void loadProgress() {
        // Returns early while a request is running, so repeated retries do not stack up.
        if (isLoading) return;

        loadingStart();
        // The result goes to WithdrawSpeedCallback, which gets this activity to update its views.
        api.loadCashOutSpeed(new WithdrawSpeedCallback(this));
    }

    /**
     * 初始化请求参数、适配器参数
     */
    private void initParams() {
        api = new CoinApi(mActivity);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // The order of this list is the display order: summary header first, then the progress
        // rows.
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        headerDelegate = new WithdrawSummaryView(mActivity);
        adapters.add(headerDelegate.getAdapter());
        progressAdapter = new WithdrawProgressAdapter(mActivity, new LinearLayoutHelper());
        adapters.add(progressAdapter);

        delegateAdapter.setAdapters(adapters);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        RelativeLayout titleBar = findViewById(R.id.mine_title_bar);
        setTheme(titleBar);

        findViewById(R.id.title_bar_left_image).setOnClickListener(this);

        TextView title = findViewById(R.id.title_bar_title_text);
        title.setText("提现进度");

        recyclerView = findViewById(R.id.data_list);
        // The white background is set on the list in code, over whatever the layout provides.
        recyclerView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_white1_ffffff));
        loadingView = findViewById(R.id.loading_container);
        // A retry reuses loadProgress, so it is also dropped while isLoading is set.
        loadingView.setCallback(() -> {
            loadProgress();
        });
    }

    /**
     * 跳转到当前页面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WithdrawMoneyProgressActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_sale_progress);

        initView();
        initParams();
        loadProgress();
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view wired to this listener, and its tap closes the screen.
        switch (v.getId()) {
            case R.id.title_bar_left_image:
                close();
                break;
        }
    }
}

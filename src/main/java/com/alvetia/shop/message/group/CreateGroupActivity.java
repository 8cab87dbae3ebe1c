/*
 * Shows points of interest around the user for creating a group, with an intro block, the point
 * list and a bottom loading row stacked in one RecyclerView. onCreate binds the views first, then
 * builds the API client and adapters, then requests page one, because each step uses fields set by
 * the step before. Pull-to-refresh, scrolling and the loading view's retry are each handled by a
 * small listener class that is given this activity. Request results go to CreateGroupLoadCallback.
 * loadPage stops a new request from overlapping one still in flight.
 */
package com.alvetia.shop.message.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.message.group.PoiAroundBody;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.message.group.adapter.PoiAroundAdapter;
import com.alvetia.shop.message.group.view.GroupIntroView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class CreateGroupActivity extends BaseNetActivity implements View.OnClickListener, MessageCallback {
    RecyclerView recyclerView;
    PoiAroundAdapter poiAdapter;
    SmartRefreshLayout refreshLayout;
    private GroupApi groupApi;
    LoadingView loadingView;
    GroupIntroView groupIntroView;
    /**
     * Starts empty and is passed to poiAdapter in initParams.
     */
    ArrayList<PoiAroundBody> poiList=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_create_group);
        initView();
        initParams();
        loadInitialData();
    }
    private void loadInitialData(){
        // This first load asks for page 1 and is not a refresh, so a dropped call has no refresh
        // indicator to finish.
        loadPage(false,1);
    }


    final void loadPage(boolean isRefresh,int page){
        // isLoading and loadingStart are inherited. A call made while a load is in flight is
        // dropped; a dropped pull ends its refresh.
        if(isLoading){
            if(isRefresh){refreshLayout.finishRefresh();}
            return;
        }
        loadingStart();
        // isRefresh and page are passed through unchanged, the third argument is passed as 0, and
        // the result goes to a CreateGroupLoadCallback built with this activity.
        groupApi.loadPoiAround(isRefresh, page,0, new CreateGroupLoadCallback(this));
    }



    /**
     * The lifecycle overrides below only call through to the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initParams(){
        groupApi=new GroupApi(mActivity);



        // A VirtualLayoutManager with a DelegateAdapter lets several sub-adapters, each with its
        // own layout helper, share this one RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // Sub-adapters render in list order: the intro view's adapter, then the point list, then
        // the bottom loading row held in the inherited bottomLoadingView field.
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        groupIntroView=new GroupIntroView(mActivity);
        // The intro view is set to page 1 before its adapter is added.
        groupIntroView.showPage(1);
        adapters.add(groupIntroView.getAdapter());
        poiAdapter=new PoiAroundAdapter(mActivity,new LinearLayoutHelper(),1);
        poiAdapter.setDatas(poiList);
        adapters.add(poiAdapter);
        bottomLoadingView=new LoadingBottomHolder(mActivity);
        adapters.add(bottomLoadingView.getAdapter());
        delegateAdapter.setAdapters(adapters);
    }


    private void initView(){
        RelativeLayout titleLayout= findViewById(R.id.title_layout);
        setTheme(titleLayout);
        findViewById(R.id.back_button).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_desc)).setText("创建小组");

        refreshLayout= findViewById(R.id.refresh_layout);
        // Load-more on the refresh layout is off and its footer has no height, so this layout only
        // handles pull-down refresh. The bottom row of the list comes from the LoadingBottomHolder
        // adapter.
        refreshLayout.setFooterHeight(0.0F);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new CreateGroupRefreshListener(this));

        recyclerView= findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new CreateGroupScrollListener(this));


        loadingView= findViewById(R.id.loading_view);
        loadingView.setCallback(new CreateGroupRetryListener(this));


    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.back_button){
            close();
        }
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    /**
     * Starting an activity from a context that is not an Activity, such as an application context,
     * needs FLAG_ACTIVITY_NEW_TASK because there is no current task to join. Activity callers skip
     * the flag.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,CreateGroupActivity.class);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

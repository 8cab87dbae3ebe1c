/*
 * Screen that lists the user's red packets in one vlayout-backed RecyclerView: a header, a tips
 * row and the sendable list, then a toggle row and a second list. onCreate inflates the layout,
 * binds views in initView, builds the adapter chain in initParams and only then requests data,
 * because the request callback writes into the header and adapters created there. getRedPacketList
 * refills the two backing lists mItems and mNOItems in place. The second list is only handed to
 * its adapter when the toggle row is tapped. Leaving the screen cancels the first adapter's
 * countdown timers.
 */
package com.alvetia.shop.message.chat.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketBean;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketBody;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.message.chat.redpacket.adapter.RedPacketAdapter;
import com.alvetia.shop.message.chat.redpacket.view.RedPacketHeadView;
import com.alvetia.shop.message.chat.redpacket.view.SendRPTipsView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SendRedPacketActivity extends BaseNetActivity implements View.OnClickListener {

    private ImageView           image_back;
    private RedPacketHeadView   mHeadView;
    /**
     * mAvailableTips heads the sendable list and is hidden when that list is empty;
     * mNoAvailableTips heads the second list and also acts as its show/hide toggle.
     */
    private SendRPTipsView      mAvailableTips, mNoAvailableTips;
    private RedPacketAdapter    mAdapter, mNoAdapter;
    private RecyclerView        mRecyclerView;
    private LoadingView         loadingView;

    private RedPacketNetUnit    mNetUnit;

    /**
     * Both lists are cleared and refilled in place on each load, and these same list objects are
     * what initParams and the toggle pass to setDatas.
     */
    private ArrayList<RedPacketBody>    mItems   = new ArrayList<>();
    private ArrayList<RedPacketBody>    mNOItems = new ArrayList<>();
    /**
     * Whether the second list is currently expanded; only the toggle row's click listener flips
     * it.
     */
    private boolean isShow = false;

    /**
     * Requests the lists and redraws from the callback, passing loadMore straight to the net unit.
     * A call made while isLoading is set is dropped, and each terminal callback except
     * onTaskCancel calls loadingFinish to close the bracket opened by loadingStart.
     */
    private void getRedPacketList(boolean loadMore) {
        if(isLoading) {
            return;
        }
        loadingStart();
        mNetUnit.getRedPacketList(loadMore, new BaseNetRequest.SingleResultCallback() {
            
            @Override
            public void onStart(Object data) {
                loadingView.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                loadingFinish();
                loadingView.hideAll();
                mHeadView.setRootViewShow(true);
                // A successful result is assumed to carry a RedPacketBean with a body; the header
                // is filled before either list is examined.
                RedPacketBean bean = (RedPacketBean)data;
                mHeadView.setData(bean.body);
                mItems.clear();
                List<RedPacketBody> availables = bean.body.available;
                // A null or empty sendable list hides its tips row and switches the header to its
                // no-packet state, leaving mItems cleared.
                if(availables != null && availables.size() > 0) {
                    mAvailableTips.setRootViewShow(true);
                    mHeadView.setNoSendRPView(false);
                    mItems.addAll(bean.body.available);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAvailableTips.setRootViewShow(false);
                    mHeadView.setNoSendRPView(true);
                }

                mNOItems.clear();
                List<RedPacketBody> notAvailables = bean.body.notavailable;
                // Only the toggle row is revealed here; the second adapter gets mNOItems when the
                // user expands it.
                if(notAvailables != null && notAvailables.size() > 0) {
                    mNoAvailableTips.setRootViewShow(true);
                    mNOItems.addAll(bean.body.notavailable);
                }

            }

            public void onTaskCancel() {

            }

            @Override
            public void onReturnNull(Object data) {
                loadingFinish();
                loadingView.hideAll();
                mHeadView.setRootViewShow(true);
                if(data instanceof RedPacketBean) {
                    RedPacketBean bean = (RedPacketBean)data;
                    if(bean.body != null) {
                        mHeadView.setData(bean.body);
                    }
                }
            }

            @Override
            public void onPullFail(Object data) {
                loadingFinish();
            }

            @Override
            public void onFail(Object data) {
                loadingFinish();
                if(mItems.size() <= 0) {
                    loadingView.showEmpty(true);
                } else {
                    loadingView.hideAll();
                }
            }
            
        });
    }

    @Override
    public void onClick(View v) {
        if(v == image_back) {
            // Back returns RESULT_OK with an empty intent to the caller before closing.
            setResult(RESULT_OK, new Intent());
            close();
        }
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
     * context such as the application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SendRedPacketActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }
    
    /**
     * Builds the DelegateAdapter chain, where the order of adding is the on-screen order: header,
     * first tips row, sendable list, toggle row, second list. It needs mRecyclerView, so initView
     * must run first.
     */
    private void initParams() {
        mNetUnit = new RedPacketNetUnit(mActivity);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRecyclerView.setAdapter(delegateAdapter);

        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        
        mHeadView = new RedPacketHeadView(mActivity);
        adapters.add(mHeadView.getAdapter());
        
        mAvailableTips = new SendRPTipsView(mActivity);
        mAvailableTips.setTips("待发送红包");
        adapters.add(mAvailableTips.getAdapter());
        
        mAdapter = new RedPacketAdapter(mActivity, new LinearLayoutHelper(), 1);
        mAdapter.setDatas(mItems);
        adapters.add(mAdapter);


        //已发送红包
        mNoAvailableTips = new SendRPTipsView(mActivity);
        mNoAvailableTips.setTips("显示已发送红包");
        // mNoAdapter is assigned further down, before any click can arrive. Each tap swaps the
        // label and either hands mNOItems to the second adapter or clears it with null, then
        // redraws it.
        mNoAvailableTips.setOnItemClickListener(new BaseSubAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(int position, Object data) {
                if(!isShow) {
                    mNoAvailableTips.setTips("隐藏已发送红包");
                    mNoAdapter.setDatas(mNOItems);
                    mNoAdapter.notifyDataSetChanged();
                    isShow = true;
                } else {
                    mNoAdapter.setDatas(null);
                    mNoAdapter.notifyDataSetChanged();
                    mNoAvailableTips.setTips("显示已发送红包");
                    isShow = false;
                }
            }
        });
        adapters.add(mNoAvailableTips.getAdapter());

        // Uses the same view type 1 as mAdapter, so both lists share one item layout and holder
        // type.
        mNoAdapter = new RedPacketAdapter(mActivity, new LinearLayoutHelper(), 1);
        adapters.add(mNoAdapter);
        delegateAdapter.setAdapters(adapters);
    }
    
    /**
     * Binds the title bar, list and loading view; initParams and the first request depend on these
     * fields.
     */
    private void initView() {

        View root = findViewById(R.id.layout_root);
        setTheme((ViewGroup) root);

        TextView title = findViewById(R.id.title);
        title.setText("发红包");
        
        image_back = findViewById(R.id.left_button);
        image_back.setOnClickListener(this);
        
        TextView actionbar = findViewById(R.id.right_button);
        actionbar.setText("如何发红包？");
        actionbar.setVisibility(View.VISIBLE);
        actionbar.setOnClickListener(v -> {
            WebViewActivity.startActivity(mActivity, "https://static.example/client/help_hb.htm");
        });

        mRecyclerView = findViewById(R.id.recycleryview);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.list_bg));

        loadingView = findViewById(R.id.view_loading);
        // The loading view's retry issues a fresh request with loadMore false.
        loadingView.setCallback(() -> getRedPacketList(false));
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payforrp_layout);
        
        initView();
        // Adapters must exist before the request, since its callback notifies them.
        initParams();
        getRedPacketList(false);
    }

    @Override
    protected void onDestroy() {
        // Stops the per-row CountDownTimers so they stop ticking once the screen is gone.
        if (mAdapter != null) {
            mAdapter.cancelAllTimers();
        }

        super.onDestroy();
    }
}

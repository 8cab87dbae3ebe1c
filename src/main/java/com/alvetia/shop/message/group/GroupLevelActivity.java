/*
 * Screen showing a group's activity level as one GroupLevelView adapter inside a vlayout
 * DelegateAdapter, with a back button and a button into the task center. onCreate runs initView
 * first because initParams sets the layout manager and adapter on the levelList that initView
 * looks up. initParams also reads groupId, which registerGroupCallback and getGroupExtro then
 * need. Both the callback registration and the info sync run only when
 * GroupDialogs.isCurrentUserId accepts groupId, and onDestroy removes the callback under the same
 * check.
 */
package com.alvetia.shop.message.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.main.BaseNetActivity;
import com.alvetia.shop.message.group.view.GroupLevelView;
import com.alvetia.shop.message.module.SimpleCallback;
import com.alvetia.shop.task.TaskCenterActivity;

import java.util.LinkedList;

public class GroupLevelActivity extends BaseNetActivity implements View.OnClickListener {

    private RecyclerView levelList;
    private LoadingView loadingView;
    private TextView taskButton;
    private String groupId;

    GroupLevelView levelHelper;

    /**
     * Kept in one field so that removeCallback gets the same object that addCallback registered.
     */
    private SimpleCallback<GroupExtroBean.GroupExtroBody> groupCallback = new GroupLevelCallback(this);

    private void getGroupExtro() {
        if (!GroupDialogs.isCurrentUserId(mActivity, groupId)) {
            return;
        }

        GroupDialogs.syncGroupInfo(mActivity);
    }

    private void initParams() {
        // Set by start(); null if the activity is opened without that extra.
        groupId = getIntent().getStringExtra("EXTRA_ID");

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        levelList.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
        levelList.setAdapter(adapter);

        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();

        levelHelper = new GroupLevelView(mActivity);
        adapters.add(levelHelper.getAdapter());

        adapter.setAdapters(adapters);

        // The level view is shown straight away, before any group info arrives.
        levelHelper.setRootViewShow(true);
    }

    private void initView() {
        RelativeLayout view = findViewById(R.id.root_view);
        setThemeAttr(view);

        findViewById(R.id.back_button).setOnClickListener(this);
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText("小组活跃等级");

        levelList = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.setting_loading_view);
        loadingView.setCallback(new GroupLevelRefreshListener(this));

        taskButton = findViewById(R.id.task_center_button);
        int buttonColor = Color.parseColor("#734D28");
        CommonUtils.setRoundCornerBackground(taskButton, 0, 0, buttonColor, DensityUtils.dpToPx(4.0F));
        taskButton.setOnClickListener(this);
    }

    /**
     * A groupId that fails the check makes both registering and unregistering no-ops, so the pair
     * stays balanced while the check's answer is unchanged.
     */
    private void registerGroupCallback(boolean register) {
        if (!GroupDialogs.isCurrentUserId(mActivity, groupId)) {
            return;
        }

        if (register) {
            GroupDialogs.addCallback(groupCallback);
        } else {
            GroupDialogs.removeCallback(groupCallback);
        }
    }

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupLevelActivity.class);
        intent.putExtra("EXTRA_ID", groupId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_button) {
            close();
        } else if (id == R.id.task_center_button) {
            TaskCenterActivity.start(mActivity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_level);

        initView();
        initParams();

        // The callback is registered before the sync starts.
        registerGroupCallback(true);
        getGroupExtro();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the group callback registry stops holding this activity's callback after
        // destroy.
        registerGroupCallback(false);
    }
}

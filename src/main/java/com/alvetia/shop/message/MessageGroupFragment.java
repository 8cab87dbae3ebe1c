/*
 * Shows a list made of an intro header, nearby points of interest and a bottom loading row. Data
 * comes through GroupApi with a MessageGroupRefreshCallback bound to this fragment. The nearby
 * button acts on the first point in poiList. initViews must have run before refreshData, because
 * refreshData uses the recycler view and the loader set there.
 */
package com.alvetia.shop.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.LoadingBottomHolder;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBody;
import com.alvetia.shop.data.bean.message.group.PoiAroundBody;
import com.alvetia.shop.main.HomeBaseFragment;
import com.alvetia.shop.message.group.GroupApi;
import com.alvetia.shop.message.group.GroupDialogs;
import com.alvetia.shop.message.group.adapter.PoiAroundAdapter;
import com.alvetia.shop.message.group.view.GroupIntroView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MessageGroupFragment extends HomeBaseFragment {
    GroupIntroView headerView;
    PoiAroundAdapter poiAdapter;
    LoadingView loadingView;
    ArrayList<PoiAroundBody> poiList = new ArrayList<>();
    private RecyclerView recyclerView;
    TextView nearbyButton;
    private GroupApi nearbyLoader;

    /**
     * Returns without requesting while the inherited loading flag is set. Otherwise it starts
     * loading and asks GroupApi for the given page, passing -1 as it stands.
     */
    private void loadNearbyGroups(boolean refresh, int page) {
        if (loading) {
            return;
        }
        startLoading();
        nearbyLoader.loadPoiAround(refresh, page, -1, new MessageGroupRefreshCallback(this));
    }

    /**
     * Acts only on the first point in poiList. If that point has groups, it joins the first group
     * by its id. If its group list is null or empty, it offers to create a group at that point. An
     * empty poiList does nothing.
     */
    private void openNearbyGroup() {
        if (poiList.size() > 0) {
            PoiAroundBody body = poiList.get(0);
            if (body.groups != null && body.groups.size() > 0) {
                NearbyGroupBody nearbyGroup = body.groups.get(0);
                GroupDialogs.joinGroupByCode(mContext, nearbyGroup.group_id, false);
            } else {
                GroupDialogs.createGroupAtPoi(mContext, body, false);
            }
        }
    }

    /**
     * Builds the adapters before starting the request, and always asks for page 1 as a non-refresh
     * load.
     */
    private void refreshData() {
        setupAdapters();
        loadNearbyGroups(false, 1);
    }

    /**
     * Each call replaces the layout manager and the DelegateAdapter and clears poiList, so points
     * shown before are dropped. The sub-adapters are stacked in list order: header, points, then
     * the bottom loading row.
     */
    private void setupAdapters() {
        poiList.clear();
        recyclerView.setVisibility(View.VISIBLE);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter adapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(adapter);
        List<DelegateAdapter.Adapter> mAdapters = new LinkedList<>();
        // header view
        headerView = new GroupIntroView(mContext);
        headerView.showPage(0);
        mAdapters.add(headerView.getAdapter());
        // poi around
        poiAdapter = new PoiAroundAdapter(mContext, new LinearLayoutHelper(), 1);
        poiAdapter.setDatas(poiList);
        mAdapters.add(poiAdapter);
        // bottom loading
        bottomLoadingView = new LoadingBottomHolder(mContext);
        mAdapters.add(bottomLoadingView.getAdapter());
        adapter.setAdapters(mAdapters);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_group;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        loadingView = view.findViewById(R.id.loading_view);
        // Retry reloads page 1 without rebuilding the adapters, unlike refreshData.
        loadingView.setCallback(() -> {
            loadNearbyGroups(false, 1);
        });
        nearbyButton = view.findViewById(R.id.nearby_button);
        nearbyButton.setOnClickListener(v-> openNearbyGroup());
        CommonUtils.setRoundCornerBackground(nearbyButton, 0, 0, mContext.getResources().getColor(R.color.orange_ed), DensityUtils.dpToPx(20.0F));
        nearbyLoader = new GroupApi(mContext);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshData();
    }


}

/*
 * Shows the home shortcut icons as a grid in a RecyclerView, using NonScrollGridLayoutManager and
 * HomeIconAdapter. setIcons hides the whole root view when the list is null or empty; otherwise it
 * shows the view, hands the list to the adapter and refreshes every row.
 */
package com.alvetia.shop.main.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.home.HomeIconBean;
import com.alvetia.shop.main.adapter.HomeIconAdapter;

import java.util.ArrayList;

public class HomeIconView extends BaseSubAdapterView implements View.OnClickListener{
    private RecyclerView recyclerView;
    private HomeIconAdapter adapter;
    public HomeIconView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        recyclerView = mRootView.findViewById(R.id.rv_icon_list);
        NonScrollGridLayoutManager layoutManager = new NonScrollGridLayoutManager(this,mContext,5);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView is arranged by the grid manager set above, not by this helper, which
        // only fills the adapter's constructor argument.
        adapter=new HomeIconAdapter(mContext, new LinearLayoutHelper());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_app_view_home_icon;
    }

    @Override
    public void onClick(View v) {

    }
    public void setIcons(ArrayList<HomeIconBean> icons){
        // An empty list hides the section but leaves the adapter's previous data in place.
        if(icons!=null&&icons.size()>0){
            setRootViewShow(true);
            adapter.setDatas(icons);
            adapter.notifyDataSetChanged();
        }else {
            setRootViewShow(false);
        }
    }
}

/*
 * Binds the header menu items for a virtual-layout list. Each MineHeadBean supplies an icon
 * resource and a label, and its type decides what a click opens. onCreateViewHolder inflates each
 * row as a MineHeadIconHolder, and onBindViewHolder fills it from mValues.
 */
package com.alvetia.shop.mine.View;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.price.TradeNavigator;
import com.alvetia.shop.data.bean.mine.MineHeadBean;
import com.alvetia.shop.setting.AboutActivity;
import com.alvetia.shop.user.LoadingListener;

public class MineHeadIconAdapter extends BaseSubAdapter<MineHeadBean> {
    private LoadingListener loginListener;

    public MineHeadIconAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }


    public  void setLoginListener(LoadingListener listener){
        this.loginListener=listener;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  MineHeadIconHolder){
            MineHeadIconHolder iconHolder=(MineHeadIconHolder)holder;
            // The click lambda captures this headBean, so binding a recycled holder again replaces
            // its listener with one for the new position's type.
            MineHeadBean headBean=mValues.get(position);
            iconHolder.icon.setImageResource(headBean.imgRes);
            iconHolder.title.setText(headBean.name);
            iconHolder.itemView.setOnClickListener(v -> {
                // Types 0 and 1 open fixed pages in WebViewActivity, 2 opens the cart and 3 the
                // about screen; any other type makes the click do nothing.
                switch (headBean.type){
                    case 0:
                        WebViewActivity.startActivity(mContext,"https://static.shop.example/client/couponguide.htm");
                        break;
                    case 1:
                        WebViewActivity.startActivity(mContext,"https://main.m.taobao.com/olist/index.html?spm=a215s.7406091.toolbar.i2");
                        break;
                    case 2:
                        // The cast requires the adapter to have been built with an Activity
                        // context; any other Context throws ClassCastException here.
                        TradeNavigator.openCart((Activity) mContext);
                        break;
                    case 3:
                        AboutActivity.start(mContext);
                        break;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(this.mContext).inflate(R.layout.mine_head_layout_menu_item,parent,false);
        return new MineHeadIconHolder(v);
    }
}

/*
 * Binds home-page shortcut icons (picture and name) and decides where a tap goes. A non-empty url
 * is first offered to SchemeRouter; if the router does not handle it, the url opens in one of two
 * web-view activities. An empty url opens a product list for the icon's id and name instead. Rows
 * are always created as HomeIconHolder.
 */
package com.alvetia.shop.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.TaobaoWebViewActivity;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.home.HomeIconBean;
import com.alvetia.shop.product.ProductListActivity;
import com.alvetia.shop.scheme.SchemeRouter;

public class HomeIconAdapter extends BaseSubAdapter<HomeIconBean> {
    public HomeIconAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof HomeIconHolder){
            final HomeIconHolder iconHolder = (HomeIconHolder) holder;
            final HomeIconBean iconBean = mValues.get(position);
            iconHolder.icon.setImageUrl(iconBean.pic);
            iconHolder.title.setText(iconBean.name);
            iconHolder.itemView.setOnClickListener(v -> {
                if(!TextUtils.isEmpty(iconBean.url)){ //h5
                    // A true result means the scheme router consumed the url, so no web page is
                    // opened.
                    boolean handled = SchemeRouter.handleScheme(mContext,iconBean.url);
                    if(handled){
                        return;
                    }
                    // Urls carrying the tbweb=1 marker go to TaobaoWebViewActivity, which takes an
                    // Activity; the cast throws ClassCastException if the adapter was built with a
                    // context that is not an Activity.
                    if(iconBean.url.contains("tbweb=1")){  //淘宝链接
                        TaobaoWebViewActivity.startActivity((Activity) mContext, iconBean.url);
                    }else {
                        WebViewActivity.startActivity(mContext, iconBean.url);
                    }
                }else { //商品列表
                    ProductListActivity.start(mContext,iconBean.id,iconBean.name);
                }

            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ft_app_view_home_icon_item,parent,false);
        return new HomeIconHolder(view);
    }
}

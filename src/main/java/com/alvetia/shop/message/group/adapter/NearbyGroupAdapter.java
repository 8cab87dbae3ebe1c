/*
 * Binds NearbyGroupBody items into rows for a vlayout sub-adapter. Each row shows a group's icon,
 * name, formatted reward count and member count, plus a join button. onCreateViewHolder inflates
 * one layout and styles its badges and button. onBindViewHolder fills each row from mValues by
 * position. A click on the button passes the row's group_id to GroupDialogs.joinGroupByCode.
 */
package com.alvetia.shop.message.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBody;
import com.alvetia.shop.message.group.GroupDialogs;
import com.alvetia.shop.price.PriceFormatter;

public class NearbyGroupAdapter extends BaseSubAdapter<NearbyGroupBody> {

    private int viewType;

    public NearbyGroupAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // With viewType 3, every position returns 3. With -1, the base class decides per position.
        return viewType > -1 ? viewType : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left untouched, so a mismatched type binds nothing
        // instead of failing on the cast.
        if (holder instanceof NearbyGroupHolder) {
            NearbyGroupHolder groupHolder = (NearbyGroupHolder) holder;
            NearbyGroupBody model = mValues.get(position);
            groupHolder.avatar.setImageUrl(model.icon, R.drawable.ui_image_default_background);
            groupHolder.title.setText(model.name);
            groupHolder.rewardText.setText(String.format("累计红包%s金币", PriceFormatter.formatCount(model.reward_num)));
            groupHolder.memberCount.setText(String.format("%d人", model.member_num));

            // The label is read on every bind, so a config change appears on the next rebind.
            // TextUtils.isEmpty also catches a null result, which falls back to the built-in
            // label.
            String tip = AppPreferences.getInstance(mContext).getGroupConfig("join_grp_btn");
            if (TextUtils.isEmpty(tip)) {
                tip = "加入领红包";
            }
            groupHolder.joinButton.setTextColor(mContext.getResources().getColor(R.color.toolbar_bg_start));
            groupHolder.joinButton.setText(tip);
            // The listener is replaced on each bind, so a recycled holder never keeps the group_id
            // of the row it showed before.
            groupHolder.joinButton.setOnClickListener(view -> {
                GroupDialogs.joinGroupByCode(mContext, model.group_id, false);
            });
        }
    }

    /**
     * Backgrounds that never vary by row are set once here instead of on every bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The viewType argument is not consulted; every holder comes from the same layout.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.recycler_nearby_group_item_layout, viewGroup, false);
        NearbyGroupHolder holder = new NearbyGroupHolder(convertView);
        CommonUtils.setRoundCornerBackground(holder.joinButton, 0, 0, mContext.getResources().getColor(R.color.main_red),
                DensityUtils.dpToPx(3.0F));
        CommonUtils.setRoundCornerBackground(holder.memberCount, 0, 0, mContext.getResources().getColor(R.color.group_blue),
                DensityUtils.dpToPx(2.0F));
        CommonUtils.setRoundCornerBackground(holder.rewardText, 0, 0, mContext.getResources().getColor(R.color.red_bg),
                DensityUtils.dpToPx(2.0F));
        return holder;
    }
}

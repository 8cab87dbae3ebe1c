/*
 * Binds PoiAroundBody items, one per nearby place, into rows for a vlayout sub-adapter. A place
 * that has groups is shown through its first group only, with reward and member badges and a join
 * button that calls GroupDialogs.joinGroupByCode. A place with no groups shows its poi_name and a
 * hint that the leader slot is open. Its button passes the whole place to
 * GroupDialogs.createGroupAtPoi. Both branches write every view whose state differs between them,
 * because a recycled holder may come from a row of the other kind.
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
import com.alvetia.shop.data.bean.message.group.PoiAroundBody;
import com.alvetia.shop.message.group.GroupDialogs;
import com.alvetia.shop.price.PriceFormatter;

public class PoiAroundAdapter extends BaseSubAdapter<PoiAroundBody> {

    private int viewType;

    public PoiAroundAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        // Zero or more pins every row to viewType; a negative value defers to the base class.
        return viewType > -1 ? viewType : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PoiAroundHolder) {
            PoiAroundHolder groupHolder = (PoiAroundHolder) holder;
            PoiAroundBody model = mValues.get(position);
            groupHolder.avatar.setImageUrl(model.icon, R.drawable.ui_image_default_background);
            // A null list and an empty list are treated alike and take the no-group branch. With
            // three groups, only groups.get(0) is shown.
            if (model.groups != null && model.groups.size() > 0) {
                NearbyGroupBody group = model.groups.get(0);
                groupHolder.title.setText(group.name);
                // Visibility is reset in both branches. Without it, a holder recycled from an
                // empty place would keep the hint and hide the badges.
                groupHolder.emptyHint.setVisibility(View.GONE);
                groupHolder.rewardText.setVisibility(View.VISIBLE);
                groupHolder.memberCount.setVisibility(View.VISIBLE);
                groupHolder.rewardText.setText(String.format("累计红包%s金币", PriceFormatter.formatCount(group.reward_num)));
                groupHolder.memberCount.setText(String.format("%d人", group.member_num));

                String tip = AppPreferences.getInstance(mContext).getGroupConfig("join_grp_btn");
                if (TextUtils.isEmpty(tip)) {
                    tip = "加入领红包";
                }
                groupHolder.actionButton.setTextColor(mContext.getResources().getColor(R.color.toolbar_bg_start));
                groupHolder.actionButton.setText(tip);
                // Unlike the badges, the button background is set on every bind, because its style
                // depends on which branch the row takes.
                CommonUtils.setRoundCornerBackground(groupHolder.actionButton, 0, 0, mContext.getResources().getColor(R.color.main_red),
                        DensityUtils.dpToPx(3.0F));
                groupHolder.actionButton.setOnClickListener(view -> {
                    GroupDialogs.joinGroupByCode(mContext, group.group_id, false);
                });
            } else {
                groupHolder.title.setText(model.poi_name);
                groupHolder.emptyHint.setText("组长空缺，快来抢占吧");
                groupHolder.emptyHint.setVisibility(View.VISIBLE);
                groupHolder.rewardText.setVisibility(View.GONE);
                groupHolder.memberCount.setVisibility(View.GONE);

                // Uses its own config key and fallback label, separate from the join label.
                String tip = AppPreferences.getInstance(mContext).getGroupConfig("create_grp_btn");
                if (TextUtils.isEmpty(tip)) {
                    tip = "抢占组长";
                }
                groupHolder.actionButton.setTextColor(mContext.getResources().getColor(R.color.main_red));
                groupHolder.actionButton.setText(tip);
                // Styled apart from the join button: the text is main_red, and the background call
                // takes extra arguments in place of the zeros used for joining.
                CommonUtils.setRoundCornerBackground(groupHolder.actionButton, 1, mContext.getResources().getColor(R.color.main_red),
                        mContext.getResources().getColor(R.color.toolbar_bg_start), DensityUtils.dpToPx(3.0F));
                groupHolder.actionButton.setOnClickListener(view -> {
                    // The whole place is handed over, since it has no group id to pass.
                    GroupDialogs.createGroupAtPoi(mContext, model, false);
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The viewType argument is ignored; one layout serves every row.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.recycler_poi_around_item_layout, viewGroup, false);
        PoiAroundHolder holder = new PoiAroundHolder(convertView);
        CommonUtils.setRoundCornerBackground(holder.memberCount, 0, 0, mContext.getResources().getColor(R.color.group_blue),
                DensityUtils.dpToPx(2.0F));
        CommonUtils.setRoundCornerBackground(holder.rewardText, 0, 0, mContext.getResources().getColor(R.color.red_bg),
                DensityUtils.dpToPx(2.0F));
        return holder;
    }
}

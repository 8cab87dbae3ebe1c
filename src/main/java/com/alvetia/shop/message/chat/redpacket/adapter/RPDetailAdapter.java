/*
 * Binds the users who opened a red packet, one row per RPOpenUser from the base class's mValues,
 * into item_redpacket_detail_layout through RPDetailHolder. A non-negative itemType fixes the view
 * type for every row so the adapter can share a vlayout chain with others. The manager bonus set
 * through setManagerExAmount appears only on manager rows and only when non-empty; setting it
 * after rows are bound needs a redraw, because the setter does not notify.
 */
package com.alvetia.shop.message.chat.redpacket.adapter;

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
import com.alvetia.shop.data.bean.message.redpacket.RPDetailBean;

public class RPDetailAdapter extends BaseSubAdapter<RPDetailBean.RPOpenUser> {

    private int         itemType;
    private String      manager_extamount;
    
    public RPDetailAdapter(Context context, LayoutHelper layoutHelper, int itemType) {
        super(context, layoutHelper);
        this.itemType = itemType;
    }

    @Override
    public int getItemViewType(int position) {
        // An itemType of 0 or more overrides the type for all positions; -1 or lower falls back to
        // the base class.
        if (itemType > -1) {
            return itemType;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof RPDetailHolder) {
            RPDetailHolder holder = (RPDetailHolder)viewHolder;
            RPDetailBean.RPOpenUser item = mValues.get(position);
            holder.image_pic.setImageUrl(item.avatar, R.drawable.userpic_default);
            // Visibility is set in both branches so a recycled row never keeps the previous user's
            // badge.
            if(item.is_best == 1) {
                holder.text_best_good.setVisibility(View.VISIBLE);
            } else {
                holder.text_best_good.setVisibility(View.GONE);
            }

            // Manager rows always show the leader icon; the bonus label and tip appear only when
            // manager_extamount is non-empty, so "5" renders as "+5". Other rows hide all three
            // views, which also resets recycled rows.
            if(item.is_mannger == 1) {
                holder.image_leader.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(manager_extamount)) {
                    holder.text_coin_leader_tips.setVisibility(View.GONE);
                    holder.text_leader_coin.setVisibility(View.GONE);
                } else {
                    holder.text_leader_coin.setVisibility(View.VISIBLE);
                    holder.text_coin_leader_tips.setVisibility(View.VISIBLE);
                    holder.text_leader_coin.setText("+" + manager_extamount);
                }
            } else {
                holder.text_coin_leader_tips.setVisibility(View.GONE);
                holder.text_leader_coin.setVisibility(View.GONE);
                holder.image_leader.setVisibility(View.GONE);
            }
            holder.text_title.setText(item.nick);
            holder.text_time.setText(item.time);
            // amount is printed as it stands with the coin suffix appended.
            holder.text_coin.setText(item.amount + "金币");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_redpacket_detail_layout, viewGroup,
                false);
        RPDetailHolder rpDetailHolder = new RPDetailHolder(root);
        // The bonus label is styled once per holder at creation, so each bind only changes its
        // text and visibility.
        CommonUtils.setRoundCornerBackground(rpDetailHolder.text_leader_coin,
                DensityUtils.dpToPx(1.0F),
                mContext.getResources().getColor(R.color.F6F7FB),
                mContext.getResources().getColor(R.color.leader_coin_color),
                DensityUtils.dpToPx(3.0F));
        return rpDetailHolder;
    }

    /**
     * Stored for later binds only; callers must redraw to apply it to rows already shown.
     */
    public void setManagerExAmount(String exAmount) {
        this.manager_extamount = exAmount;
    }
}

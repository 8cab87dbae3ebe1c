/*
 * Adapter for the member-removal list that keeps each row's selection in its DeleteMemberItem and
 * reports taps to one listener. Tapping a row flips its isSelect flag and redraws every row;
 * getSelectNum and getSelectIds read those flags back, for the button label and for the removal
 * request.
 */
package com.alvetia.shop.message.chat.team.adapter;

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
import com.alvetia.shop.data.bean.message.group.DeleteMemberItem;
import com.alvetia.shop.message.chat.helper.TeamHelper;
import com.alvetia.shop.message.chat.team.holder.TeamDeleteMemberHolder;

public class TeamDeleteMemberAdapter extends BaseSubAdapter<DeleteMemberItem> {
    private ItemClickListener onItemClickListener;

    public TeamDeleteMemberAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    /**
     * Joins the accounts of selected rows with commas in list order: rows a (selected), b, c
     * (selected) give "a,c"; none selected gives an empty string.
     */
    public String getSelectIds() {
        String ids = "";
        for (int i = 0; i < mValues.size(); i++) {
            DeleteMemberItem item = mValues.get(i);
            if (item.isSelect) {
                // A comma goes in only once an id is already present, so the string never starts
                // with one.
                if (!TextUtils.isEmpty(ids)) {
                    ids += ",";
                }
                ids += item.account;
            }
        }
        return ids;
    }

    public int getSelectNum() {
        int num = 0;
        for (DeleteMemberItem item : mValues) {
            if (item.isSelect) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TeamDeleteMemberHolder) {
            TeamDeleteMemberHolder memberHolder = (TeamDeleteMemberHolder) holder;
            DeleteMemberItem item = mValues.get(position);

            String nickname = TeamHelper.getTeamMemberDisplayName(item.tid, item.account);
            memberHolder.nameTextView.setText(nickname);
            memberHolder.headImageView.loadBuddyAvatar(item.account);

            // The icon is set in both branches because recycled holders keep the last image.
            if (item.isSelect) {
                memberHolder.imageSelect.setImageResource(R.drawable.icon_select);
            } else {
                memberHolder.imageSelect.setImageResource(R.drawable.icon_deselect);
            }

            // Position is captured at bind time; the flag flips before the full redraw and the
            // listener call, so the listener sees the new count.
            memberHolder.itemView.setOnClickListener((v) -> {
                item.isSelect = !item.isSelect;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(position, item);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.vlayout_item_team_delete_member, parent, false);
        return new TeamDeleteMemberHolder(convertView);
    }

    @Override
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

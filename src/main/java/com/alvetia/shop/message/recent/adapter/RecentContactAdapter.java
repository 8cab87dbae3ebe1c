/*
 * Adapter for the recent-contacts list. It registers three item types that share the
 * nim_recent_contact_list_item layout but use different holders, picks a type for each
 * RecentContactBean, and builds a key for each item. The callback is stored here, and holders
 * reach it by casting their adapter to this class, so it must be set before digests or clicks
 * depend on it.
 */
package com.alvetia.shop.message.recent.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.RecentContactBean;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemQuickAdapter;
import com.alvetia.shop.message.chat.adapter.BaseViewHolder;
import com.alvetia.shop.message.recent.RecentContactsCallback;
import com.alvetia.shop.message.recent.RecentViewType;
import com.alvetia.shop.message.recent.holder.CommonRecentViewHolder;
import com.alvetia.shop.message.recent.holder.CustomRecentViewHolder;
import com.alvetia.shop.message.recent.holder.TeamRecentViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.List;

/**
 * 最近会话适配器
 */

public class RecentContactAdapter extends BaseMultiItemQuickAdapter<RecentContactBean, BaseViewHolder> {
    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    /**
     * May stay null. CommonRecentViewHolder checks it for null before asking for digests.
     */
    private RecentContactsCallback callback;//会话回调

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContactBean> data) {
        super(recyclerView, data);
        // All three types inflate the same row layout and differ only in which holder class fills
        // it.
        addItemType(RecentViewType.VIEW_TYPE_COMMON, R.layout.nim_recent_contact_list_item, CommonRecentViewHolder.class);
        addItemType(RecentViewType.VIEW_TYPE_TEAM, R.layout.nim_recent_contact_list_item, TeamRecentViewHolder.class);
        addItemType(RecentViewType.VIEW_TYPE_CUSTOM, R.layout.nim_recent_contact_list_item, CustomRecentViewHolder.class);
    }

    @Override
    protected int getViewType(RecentContactBean item) {
        // type == 3 is tested first, so a custom item wins even when recentContact is set. Team
        // sessions get the team type. Everything else, including a null recentContact, becomes a
        // common row.
        if (item.type == 3) {
            return RecentViewType.VIEW_TYPE_CUSTOM;
        } else if (item.recentContact != null && item.recentContact.getSessionType() == SessionTypeEnum.Team) {
            return RecentViewType.VIEW_TYPE_TEAM;
        } else {
            return RecentViewType.VIEW_TYPE_COMMON;
        }
    }

    @Override
    protected String getItemKey(RecentContactBean item) {
        // A null item and an item with neither a custom bean nor a contact both get an empty key.
        if (item == null) {
            return "";
        }
        if (item.type == 3) {
            // A custom item with title "Orders" gets the key "CUSTOM_Orders". A custom item with a
            // null bean gets "CUSTOM_", so custom items with equal titles share a key.
            return "CUSTOM_" + (item.customMessageBean == null ? "" : item.customMessageBean.title);
        } else if (item.recentContact != null) {
            // The key is the session type's value, then "_", then the contact id. For example, a
            // value of 1 and the id abc give "1_abc".
            return item.recentContact.getSessionType().getValue() + "_" + item.recentContact.getContactId();
        } else {
            return "";
        }
    }


}

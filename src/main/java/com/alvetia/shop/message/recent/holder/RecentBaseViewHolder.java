/*
 * Base class for recent-contact row holders. inflate looks up the shared row views of
 * nim_recent_contact_list_item into protected fields, which subclasses then fill in their convert.
 * getCallback casts the adapter to RecentContactAdapter, so these holders only work inside that
 * adapter.
 */
package com.alvetia.shop.message.recent.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.RecentContactBean;
import com.alvetia.shop.message.chat.adapter.BaseQuickAdapter;
import com.alvetia.shop.message.chat.adapter.BaseViewHolder;
import com.alvetia.shop.message.chat.adapter.RecyclerViewHolder;
import com.alvetia.shop.message.chat.view.HeadImageView;
import com.alvetia.shop.message.chat.view.RedPointView;
import com.alvetia.shop.message.recent.RecentContactsCallback;
import com.alvetia.shop.message.recent.adapter.RecentContactAdapter;

/**
 * 最近会话ViewHolder基类
 */

public abstract class RecentBaseViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, RecentContactBean> {
    /**
     * These fields are reassigned on every inflate call and are only valid for the row most
     * recently passed to inflate.
     */
    protected HeadImageView imgHead;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvDatetime;
    protected RedPointView tvUnread;
    protected ImageView imgMsgStatus;
    protected TextView tvOnlineState;
    protected View bottomLine;//下分割线
    protected View topLine;//上分割线

    /**
     * Starts at 0. RecentViewHolder.refresh stores the contact's unread count here, and nothing in
     * this class reads it.
     */
    protected int lastUnreadCount = 0;

    public RecentBaseViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * findViewById
     */
    public void inflate(BaseViewHolder holder) {
        // The casts require the layout ids to resolve to these view classes, such as a
        // HeadImageView and a RedPointView. A mismatch fails with ClassCastException at bind time.
        imgHead = (HeadImageView) holder.getView(R.id.img_head);
        tvNickname = (TextView) holder.getView(R.id.tv_nickname);
        tvMessage = (TextView) holder.getView(R.id.tv_message);
        tvUnread = (RedPointView) holder.getView(R.id.tv_unread);
        tvDatetime = (TextView) holder.getView(R.id.tv_datetime);
        imgMsgStatus = (ImageView) holder.getView(R.id.tv_msgstatus);
        bottomLine = holder.getView(R.id.v_divider);
        topLine = holder.getView(R.id.v_divider_top);
        tvOnlineState = (TextView) holder.getView(R.id.tv_onlinestate);

        // Registers the unread badge with the holder for child-click handling, so taps on the
        // badge reach the adapter separately from taps on the row.
        holder.addOnClickListener(R.id.tv_unread);
    }

    protected RecentContactsCallback getCallback() {
        // Returns null until RecentContactAdapter.setCallback has been called, so callers must
        // handle a null result.
        return ((RecentContactAdapter) getAdapter()).getCallback();
    }

}

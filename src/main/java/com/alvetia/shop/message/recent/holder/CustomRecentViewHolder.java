/*
 * Binds custom conversation rows, whose data is the TaskDialogsBean.TaskDialogsBody in
 * RecentContactBean.customMessageBean rather than an IM contact. convert first caches the shared
 * row views through inflate. refresh then sets dividers, icon, title, description, time and the
 * unread badge, and always hides the online-state label. A null body leaves the row as it was last
 * bound.
 */
package com.alvetia.shop.message.recent.holder;

import android.view.View;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.data.bean.message.RecentContactBean;
import com.alvetia.shop.data.bean.task.TaskDialogsBean;
import com.alvetia.shop.message.chat.adapter.BaseQuickAdapter;
import com.alvetia.shop.message.chat.adapter.BaseViewHolder;
import com.alvetia.shop.message.chat.util.TimeUtil;
import com.alvetia.shop.message.recent.RecentContactsCallback;
import com.alvetia.shop.message.recent.adapter.RecentContactAdapter;

/**
 * 自定义ViewHolder
 */

public class CustomRecentViewHolder extends RecentBaseViewHolder {


    public CustomRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected RecentContactsCallback getCallback() {
        return ((RecentContactAdapter) getAdapter()).getCallback();
    }

    public void refresh(TaskDialogsBean.TaskDialogsBody recentContact, int position) {
        if (recentContact == null) {
            return;
        }
        updateBackground(position);
        //更换头像地址
        imgHead.setImageUrl(recentContact.icon);
        //标题
        updateNickLabel(recentContact.title);
        //当前没有在线状态，先隐藏
        tvOnlineState.setVisibility(View.GONE);
        //消息提醒
        updateMsgLabel(recentContact);
        //消息数量
        updateNewIndicator(recentContact);
    }

    /**
     * 更新上下分割线的显示。
     *
     * @param position
     */
    private void updateBackground(int position) {
        // The top divider is hidden only on the first data item and the bottom divider is shown
        // only on the last one, so two neighbouring rows draw a single line between them.
        topLine.setVisibility(getAdapter().isFirstDataItem(position) ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(getAdapter().isLastDataItem(position) ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新消息提醒
     *
     * @param label
     */
    private void updateMsgLabel(TaskDialogsBean.TaskDialogsBody label) {
        tvMessage.setText(label.desc);
        // desc and time fill the message and date labels, with time formatted through
        // TimeUtil.getTimeShowString.
        String text = TimeUtil.getTimeShowString(label.time, true);
        tvDatetime.setText(text);
    }

    /**
     * 未读在这里更新
     */
    private void updateNewIndicator(TaskDialogsBean.TaskDialogsBody label) {
        // The badge is visible only when dot_num is greater than 0. A zero or negative count hides
        // it, but the count is still passed to setNum.
        int unreadCount = label.dot_num;
        tvUnread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setNum(unreadCount);
    }

    /**
     * 更新昵称
     */
    protected void updateNickLabel(String label) {
        // Caps the title width at screen width minus 120dp. For example, a 1080px screen at
        // density 3 gives 1080 − 360 = 720px. A non-positive result leaves the previous max width
        // unchanged.
        int availW = DensityUtils.screenWidth - DensityUtils.dpToPx(120.0F);
        if (availW > 0) {
            tvNickname.setMaxWidth(availW);
        }
        tvNickname.setText(label);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContactBean item, int position, boolean isScrolling) {
        // inflate must run before refresh, because refresh writes to the view fields that inflate
        // assigns.
        inflate(holder);
        refresh(item.customMessageBean, position);
    }
}

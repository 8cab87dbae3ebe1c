/*
 * Base class for holders that show IM recent contacts. convert caches the views, then refresh runs
 * a fixed sequence: dividers and background, portrait, title, online state, digest with
 * send-status icon and time, and unread badge. Subclasses supply the digest through getContent and
 * may override getOnlineStateContent, whose empty default hides the label. A null RecentContact
 * returns early and leaves the row showing whatever it was last bound to.
 */
package com.alvetia.shop.message.recent.holder;

import android.text.TextUtils;
import android.view.View;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.RecentContactBean;
import com.alvetia.shop.message.chat.adapter.BaseQuickAdapter;
import com.alvetia.shop.message.chat.adapter.BaseViewHolder;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.emoji.MoonUtil;
import com.alvetia.shop.message.chat.helper.UserInfoHelper;
import com.alvetia.shop.message.chat.util.TimeUtil;
import com.alvetia.shop.message.recent.RecentContactsCallback;
import com.alvetia.shop.message.recent.adapter.RecentContactAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 最近会话ViewHolder
 */

public abstract class RecentViewHolder extends RecentBaseViewHolder {

    public RecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContactBean item, int position, boolean isScrolling) {
        inflate(holder);
        // Uses recentContact, not customMessageBean, so this holder must only be used for the
        // common and team view types.
        refresh(holder, item.recentContact, position);
    }

    @Override
    protected RecentContactsCallback getCallback() {
        // Reads the callback that was set on RecentContactAdapter, which may be null.
        return ((RecentContactAdapter) getAdapter()).getCallback();
    }

    public void refresh(BaseViewHolder holder, RecentContact recentContact, int position) {
        if (recentContact == null) {
            return;
        }
        // Records the current unread count in the base class field before any view is updated.
        lastUnreadCount = recentContact.getUnreadCount();
        updateBackground(holder, recentContact, position);
        loadPortrait(recentContact);
        // The title comes from UserInfoHelper, based on the contact id and session type, rather
        // than from the contact object itself.
        updateNickLabel(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));
        updateOnlineState(recentContact);
        updateMsgLabel(holder, recentContact);
        updateNewIndicator(recentContact);
    }

    /**
     * An empty string makes updateOnlineState hide the label, so subclasses override this only to
     * show state.
     */
    protected String getOnlineStateContent(RecentContact recentContact) {
        return "";
    }

    /**
     * Supplies the digest text that updateMsgLabel renders. CommonRecentViewHolder builds it in
     * descOfMsg.
     */
    protected abstract String getContent(RecentContact recentContact);

    /**
     * 加载头像缩略图。
     */
    private void loadPortrait(final RecentContact recentContact) {
        // Only P2P and Team sessions load an image here. Other session types leave imgHead
        // unchanged.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            //用户头像调用此方法
            imgHead.loadBuddyAvatar(recentContact.getContactId());
        } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            //群头像调用此方法
            Team team = NimUIKit.getTeamProvider().getTeamById(recentContact.getContactId());
            // The team is looked up by contact id from NimUIKit's team provider and passed on as
            // returned.
            imgHead.loadTeamIconByTeam(team);
        }
    }

    /**
     * 主要用于更新最近联系人的背景颜色。
     *
     * @param holder
     * @param recentContact
     * @param position
     */
    private void updateBackground(BaseViewHolder holder, RecentContact recentContact, int position) {
        topLine.setVisibility(getAdapter().isFirstDataItem(position) ? View.GONE : View.VISIBLE);
        bottomLine.setVisibility(getAdapter().isLastDataItem(position) ? View.VISIBLE : View.GONE);
        // The selector background is reapplied on every bind, alongside the divider rule used for
        // custom rows.
        holder.getConvertView().setBackgroundResource(R.drawable.nim_recent_contact_selector);
    }

    /**
     * 更新昵称
     *
     * @param nickName
     */
    private void updateNickLabel(String nickName) {
        // Uses the same width cap as custom rows: screen width minus 120dp, for example 720px on a
        // 1080px screen at density 3. A non-positive result skips setMaxWidth.
        int availW = DensityUtils.screenWidth - DensityUtils.dpToPx(120.0F);
        if (availW > 0) {
            tvNickname.setMaxWidth(availW);
        }
        tvNickname.setText(nickName);
    }

    private void updateOnlineState(RecentContact recentContact) {
        // 群聊不展示 在线状态
        if (recentContact.getSessionType() == SessionTypeEnum.Team
                || recentContact.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            tvOnlineState.setVisibility(View.GONE);
            return;
        }

        String onlineStateContent = getOnlineStateContent(recentContact);
        if (!TextUtils.isEmpty(onlineStateContent)) {
            tvOnlineState.setVisibility(View.VISIBLE);
            tvOnlineState.setText(onlineStateContent);
        } else {
            tvOnlineState.setVisibility(View.GONE);
        }
    }

    /**
     * 更新消息提醒
     *
     * @param holder
     * @param recentContact
     */
    private void updateMsgLabel(BaseViewHolder holder, RecentContact recentContact) {
        // Renders the subclass's getContent result into tvMessage through MoonUtil, using the
        // row's context.
        MoonUtil.identifyRecentVHFaceExpressionAndTags(holder.getContext(), tvMessage, getContent(recentContact), -1, 0.45f);

        MsgStatusEnum status = recentContact.getMsgStatus();
        // A failed message shows the small failure icon and a message that is still sending shows
        // the sending icon. Every other status hides the icon, which also clears any icon left by
        // a reused row.
        switch (status) {
            case fail:
                imgMsgStatus.setImageResource(R.drawable.nim_g_ic_failed_small);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            case sending:
                imgMsgStatus.setImageResource(R.drawable.nim_sending_message_icon);
                imgMsgStatus.setVisibility(View.VISIBLE);
                break;
            default:
                imgMsgStatus.setVisibility(View.GONE);
                break;
        }

        // Formats the contact's last-message time with TimeUtil.getTimeShowString.
        String text = TimeUtil.getTimeShowString(recentContact.getTime(), true);
        tvDatetime.setText(text);
    }

    /**
     * 未读小红点在这里更新
     *
     * @param recentContact
     */
    private void updateNewIndicator(RecentContact recentContact) {
        int unreadCount = recentContact.getUnreadCount();
        // The badge is shown only for a positive unread count. Zero hides it, while setNum still
        // receives the value.
        tvUnread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setNum(unreadCount);
    }
}

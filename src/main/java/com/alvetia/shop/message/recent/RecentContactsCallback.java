package com.alvetia.shop.message.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话列表点击和消息摘要拉取的回调
 */
public interface RecentContactsCallback {

    /**
     * 点击事件响应
     * @param recent
     */
    public void onItemClick(RecentContact recent);

    /**
     * 离线消息加载完毕回调
     */
    public void onRecentContactsLoaded();

    /**
     * 未读消息数量回调
     * @param unreadCount 所有未读数
     */
    public void onUnreadCountChange(int unreadCount);

    /**
     *消息摘要显示，获取自定义消息的摘要信息。
     * @param attachment 自定义消息的附件
     * @return 显示文本
     */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /**
     * 消息摘要显示，获取Tip消息的文本，只有默认的Tip提醒才调用此方法。
     *
     * @return 显示文本
     */
    String getDigestOfTipMsg(RecentContact recent);
}

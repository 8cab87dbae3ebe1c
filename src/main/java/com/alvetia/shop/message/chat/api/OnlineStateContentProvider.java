package com.alvetia.shop.message.chat.api;

/**
 * 在线状态展示内容提供者
 */
public interface OnlineStateContentProvider {
    /**
     * 最近会话列表中账号的在线状态文案，空串表示不展示
     */
    String getSimpleDisplay(String account);
}

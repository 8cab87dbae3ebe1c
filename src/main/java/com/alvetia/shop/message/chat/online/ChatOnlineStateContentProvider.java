/*
 * Supplies online-state text by delegating to OnlineStateEventManager, so it returns an empty
 * string for any account other than the logged-in one.
 */
package com.alvetia.shop.message.chat.online;

import com.alvetia.shop.message.chat.api.OnlineStateContentProvider;

/**
 * 最近会话列表中的在线状态文案
 */
public class ChatOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        return OnlineStateEventManager.getOnlineStateContent(account);
    }
}

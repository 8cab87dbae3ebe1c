/*
 * Passes the message list's unread count through to the page listener, if one is set.
 */
package com.alvetia.shop.message;

import com.alvetia.shop.UnreadCountListener;

/**
 * 最近会话的未读数，转给消息页的页面监听（底部标签红点）。
 */
class MessageListUnreadListener implements UnreadCountListener {

    private final MessageListFragment fragment;

    MessageListUnreadListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUnreadCountChanged(int count) {
        // With no page listener set, the count is dropped.
        if (fragment.pageListener != null) {
            fragment.pageListener.onUnreadCountChanged(count);
        }
    }
}

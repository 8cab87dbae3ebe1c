/*
 * Keeps the fragment's shared recentContacts list in step with message status events: each event
 * is matched to a row through the fragment's getItemIndex lookup on the message uuid, the new
 * status is copied onto that RecentContact, and only that row is redrawn.
 */
package com.alvetia.shop.message;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

//消息状态变化
class MessageStatusObserver implements Observer<IMMessage> {
    final MessageRecentFragment fragment;

    MessageStatusObserver(MessageRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(IMMessage message) {
        int index = fragment.getItemIndex(message.getUuid());
        // A negative index, or one past the end of the list, leaves the list untouched and
        // triggers no redraw.
        if (index >= 0 && index < fragment.recentContacts.size()) {
            RecentContact item = fragment.recentContacts.get(index);
            item.setMsgStatus(message.getStatus());
            // The position passed to the fragment is one more than the list index, so list index 0
            // is redrawn as position 1.
            fragment.notifyItemChangedAt(index + 1);
        }
    }
}

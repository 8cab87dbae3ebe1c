/*
 * Message callback for GroupVideoFTView's SafeHandler; it takes no action on messages, and the
 * view only posts a delayed runnable to that handler.
 */
package com.alvetia.shop.message.group.view;

import android.os.Message;

import com.alvetia.common.util.MessageCallback;

class GroupVideoHandlerCallback implements MessageCallback {

    final GroupVideoFTView videoView;

    GroupVideoHandlerCallback(GroupVideoFTView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void handlerMessage(Message msg) {
    }
}

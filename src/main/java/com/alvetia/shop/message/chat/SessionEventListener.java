package com.alvetia.shop.message.chat;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息事件监听器
 */
public interface SessionEventListener {

    /**
     * 点击头像
     */
    void onAvatarClicked(Context context, IMMessage message);

    /**
     * 长按头像
     */
    void onAvatarLongClicked(Context context, IMMessage message);
}

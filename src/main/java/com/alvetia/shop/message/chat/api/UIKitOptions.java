package com.alvetia.shop.message.chat.api;

import com.alvetia.shop.R;

/**
 * 聊天界面配置
 */
public class UIKitOptions {
    /**
     * 收到的消息气泡背景
     */
    public int messageLeftBackground = R.color.message_left_background;

    /**
     * 发出的消息气泡背景
     */
    public int messageRightBackground = R.color.message_right_background;
}

package com.alvetia.shop.message.module;

import java.io.Serializable;

/**
 * 会话界面定制，随 Intent 传入聊天界面
 */
public class SessionCustomization implements Serializable {
}

/*
 * Produces online or offline text for the logged-in account only, based on the NIM client's login
 * status, once init has set the enabled flag.
 */
package com.alvetia.shop.message.chat.online;

import com.alvetia.shop.message.chat.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import android.text.TextUtils;

/**
 * 在线状态：云信服务只告知本账号的登录状态，其他账号的状态不可知（不展示）
 */
public class OnlineStateEventManager {
    /**
     * False until init runs; before then every account gets an empty string.
     */
    private static boolean enabled;

    public static void init() {
        enabled = true;
    }

    /**
     * 账号的在线状态文案，不可知时为空串
     */
    static String getOnlineStateContent(String account) {
        if (!enabled || !TextUtils.equals(account, NimUIKit.getAccount())) {
            return "";
        }
        // Any status other than LOGINED shows offline.
        return NIMClient.getStatus() == StatusCode.LOGINED ? "在线" : "离线";
    }
}

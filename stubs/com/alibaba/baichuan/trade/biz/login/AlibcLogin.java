// Stand-in for the Baichuan SDK's AlibcLogin (a sign-in service): not logged in at first; showLogin
// signs in, on the main thread, with a session whose nick, openid and avatar come from the system
// properties alibc.nick, alibc.openid and alibc.avatar, or fails when alibc.nick or alibc.openid is unset.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    /** Reported when no Taobao account is configured. */
    private static final int ERROR_NO_ACCOUNT = 1;

    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String nick = System.getProperty("alibc.nick");
            String openId = System.getProperty("alibc.openid");
            if (TextUtils.isEmpty(nick) || TextUtils.isEmpty(openId)) {
                callback.onFailure(ERROR_NO_ACCOUNT, "淘宝登录失败");
                return;
            }
            Session signedIn = new Session();
            signedIn.nick = nick;
            signedIn.openId = openId;
            signedIn.avatarUrl = System.getProperty("alibc.avatar", "");
            session = signedIn;
            callback.onSuccess(0, openId, nick);
        });
    }
}

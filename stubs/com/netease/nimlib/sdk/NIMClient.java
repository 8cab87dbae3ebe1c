// Stand-in for the NIM SDK's NIMClient: entry point of the in-process chat client (com.netease.nimlib.NimCore),
// which talks to the backend stand-in's chat service at the system property alvetia.server.url.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    /** Starts a fresh client; a non-null loginInfo logs in automatically, without a callback. */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        NimCore.init(context, loginInfo, options);
    }

    public static <T> T getService(Class<T> clazz) {
        Object core = NimCore.get();
        if (!clazz.isInstance(core)) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return clazz.cast(core);
    }

    public static StatusCode getStatus() {
        return NimCore.get().getStatus();
    }

    public static void toggleRevokeMessageNotification(boolean on) {
        NimCore.get().revokeMessageNotification = on;
    }
}

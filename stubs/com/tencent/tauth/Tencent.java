// Stand-in for the QQ open SDK's Tencent: there is no QQ app here, so shareToQzone reports onError
// (on the main thread).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Reported when the QQ app is missing. */
    private static final int ERROR_NO_QQ = -1;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(ERROR_NO_QQ, "QQ未安装", "未安装QQ，无法分享到QQ空间")));
    }
}

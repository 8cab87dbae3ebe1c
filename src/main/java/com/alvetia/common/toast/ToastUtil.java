/*
 * Entry point for showing a short message: it builds a toast through ToastDispatcher with the
 * ActivityProvider set by setListener, then shows it. A missing provider is only reported with a
 * printed exception, and a toast is still built.
 */
package com.alvetia.common.toast;

import android.content.Context;

public class ToastUtil {

    private static Toaster current;
    private static CustomToast.ActivityProvider listener;

    public static void showToast(Context context, int resId) {
        // Resolves the string resource, then shows it like any text.
        showToast(context, context.getResources().getString(resId));
    }

    public static void showToast(Context context, String text) {
        if (current != null) {
            current.setText(text);
            current.setDuration(0);
        } else {
            try {
                if (listener == null) {
                    throw new Exception("请在Applicaiotn onCreate中初始化ToastUtil.setCustomToastListener(CustomToast.CustomToastListener listener)方法");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Duration 0 becomes 2000 ms in CustomToast and the short length in SystemToast.
            current = ToastDispatcher.create(context, text, 0, listener);
        }
        current.show();
        current = null;
    }

    /**
     * 初始化ToastUtil
     * 在Application onCreate中调用
     */
    public static void setListener(CustomToast.ActivityProvider listener) {
        ToastUtil.listener = listener;
    }
}

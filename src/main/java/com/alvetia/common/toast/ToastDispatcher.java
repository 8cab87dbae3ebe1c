/*
 * Picks the toast implementation once per process and forwards each Toaster call to the chosen
 * delegate. The first construction checks whether the app's notifications are enabled; if so
 * SystemToast is used, otherwise CustomToast draws inside the current activity. The choice stays
 * in a static field, so a later change to notification settings doesn't switch implementations.
 */
package com.alvetia.common.toast;

import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class ToastDispatcher implements Toaster {

    private Toaster delegate;

    /**
     * -1 until the first construction decides; then 0 for SystemToast or 1 for CustomToast.
     */
    private static int mode = -1;

    public static Toaster create(Context context, String message, int duration, CustomToast.ActivityProvider provider) {
        return new ToastDispatcher(context, message, duration, provider);
    }

    private ToastDispatcher(Context context, String message, int duration, CustomToast.ActivityProvider provider) {
        if (mode == -1) {
            // Below KitKat notifications are not checked and CustomToast is chosen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mode = isNotificationEnabled(context) ? 0 : 1;
            } else {
                mode = 1;
            }
        }
        //mode:1 自定义toast
        //mode:0 系统toast
        delegate = mode == 1 ? CustomToast.make(context, message, duration, provider) : SystemToast.create(context, message, duration);
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        boolean areNotificationsEnabled = notification.areNotificationsEnabled();
        return areNotificationsEnabled;
    }

    @Override
    public Toaster setGravity(int gravity, int xOffset, int yOffset) {
        // Returns the delegate rather than this dispatcher, so chained calls continue on the
        // delegate.
        return delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public Toaster setText(String message) {
        return delegate.setText(message);
    }

    @Override
    public Toaster setDuration(long duration) {
        return delegate.setDuration(duration);
    }

    @Override
    public void show() {
        delegate.show();
    }
}

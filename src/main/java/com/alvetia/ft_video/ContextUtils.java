/*
 * Static helpers that unwrap a Context chain to its hosting activity. They use that activity to
 * read or change the requested orientation, reach its window, and toggle the support action bar
 * and fullscreen flag; one helper also formats millisecond durations as clock text. The
 * orientation, window and system-UI methods first try the AppCompatActivity lookup and fall back
 * to the plain Activity lookup. Both lookups recurse through base contexts until they reach an
 * activity or a context they cannot unwrap.
 */
package com.alvetia.ft_video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Formatter;
import java.util.Locale;

public class ContextUtils {

    /**
     * Unwraps only ContextThemeWrapper layers, so an AppCompatActivity behind another kind of
     * ContextWrapper yields null here; getActivity covers that case.
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    public static String formatTime(long time) {
        // Zero, negative values and anything of a full day or more all collapse to "00:00".
        if (time <= 0 || time >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        // Works in whole seconds: 3725000 ms becomes 3725 s, giving 1 hour, 2 minutes and 5
        // seconds, printed as "1:02:05"; 65000 ms has no hours and prints as "01:05".
        time = time / 1000;
        int seconds = (int) (time % 60);
        int minutes = (int) ((time / 60) % 60);
        int hours = (int) (time / 3600);
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    public static void setOrientation(Context context, int orientation) {
        // The context must be backed by an activity: if neither lookup finds one, activity is null
        // and the call below throws NullPointerException, as in getOrientation and getWindow.
        Activity activity = getAppCompatActivity(context) != null ? getAppCompatActivity(context) : getActivity(context);
        activity.setRequestedOrientation(orientation);
    }

    public static int getOrientation(Context context) {
        Activity activity = getAppCompatActivity(context) != null ? getAppCompatActivity(context) : getActivity(context);
        return activity.getRequestedOrientation();
    }

    public static Window getWindow(Context context) {
        Activity activity = getAppCompatActivity(context) != null ? getAppCompatActivity(context) : getActivity(context);
        return activity.getWindow();
    }

    /**
     * The lint check is suppressed because ActionBar.setShowHideAnimationEnabled is marked as
     * restricted to the support library group.
     */
    @SuppressLint("RestrictedApi")
    public static void hideSystemUi(Context context) {
        //隐藏操作条
        if (getAppCompatActivity(context) != null) {
            // With the show/hide animation switched off, hide() takes effect without the bar's
            // transition, before the window is made fullscreen.
            ActionBar supportActionBar = getAppCompatActivity(context).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setShowHideAnimationEnabled(false);
                supportActionBar.hide();
            }
        }
        //全屏
        getWindow(context).setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * If the context does not inherit from an activity, return null
     **/
    public static Activity getActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Each call unwraps one layer; a base context that is neither an activity nor a
            // wrapper ends the walk with null.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @SuppressLint("RestrictedApi")
    public static void showSystemUi(Context context) {
        //显示操作条
        if (getAppCompatActivity(context) != null) {
            // Mirrors hideSystemUi: the bar is shown without animation, and only the fullscreen
            // window flag is cleared, so other window flags stay as they are.
            ActionBar supportActionBar = getAppCompatActivity(context).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setShowHideAnimationEnabled(false);
                supportActionBar.show();
            }
        }
        //非全屏
        getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}

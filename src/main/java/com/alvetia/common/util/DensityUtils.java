/*
 * Holds screen metrics in static fields filled by init, and these read 0 until init has run. Also
 * converts dp to px. System dimensions are looked up by name among the platform's "android"
 * resources and yield 0 when absent.
 */
package com.alvetia.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算。init 在应用启动时调用一次，记下屏幕宽高和状态栏高度。
 */
public class DensityUtils {

    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    /**
     * 内容区顶部的偏移，即状态栏高度
     */
    public static int topOffset;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        statusBarHeight = getSystemDimen(context, "status_bar_height");
        topOffset = statusBarHeight;
    }

    /**
     * dp 转 px，四舍五入
     */
    public static int dpToPx(float dp) {
        // Uses the system resources' density rather than a Context. Example: 16 dp at density 2.75
        // gives 44.0 + 0.5 = 44.5, truncated to 44.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 导航栏高度，没有时为 0
     */
    public static int getNavBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no resource has that name, hence the check.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

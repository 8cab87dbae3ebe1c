/*
 * Dialog base whose onCreate applies two window settings chosen by abstract hooks: a transparent
 * status bar with content laid out beneath it, and bottom gravity with a slide animation.
 * restoreInsets lets a subclass pad its root view back out of the status bar area when the
 * translucent bar is used.
 */
package com.alvetia.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alvetia.common.R;

/**
 * 对话框基类。子类决定是否使用沉浸式状态栏和窗口动画, 在首次显示时作用到窗口上。
 */
public abstract class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window none of the settings below can apply, so onCreate stops here.
        if (window == null) {
            return;
        }
        // The flags and setStatusBarColor need API 21, so older devices keep the theme's status
        // bar.
        if (shouldTranslucentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 内容延伸到透明状态栏下
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        if (shouldUseWindowAnimation()) {
            // 从底部滑入滑出
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.module_common_dialog_animation);
        }
    }

    /**
     * 沉浸式状态栏时让根布局避开状态栏
     */
    protected void restoreInsets(ViewGroup rootView) {
        if (rootView != null && shouldTranslucentStatusBar()) {
            // fitsSystemWindows pads the root view by the system window insets, and clipToPadding
            // keeps children from drawing into that padding.
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected abstract boolean shouldTranslucentStatusBar();

    /**
     * 是否使用窗口动画
     */
    protected abstract boolean shouldUseWindowAnimation();
}

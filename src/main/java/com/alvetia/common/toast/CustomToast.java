/*
 * Shows a toast-like message without the system toast window by adding a styled view to the
 * current activity's content frame and removing it after a delay. The constructor finds that frame
 * through an ActivityProvider and loads the enter and exit animations; setText borrows a platform
 * Toast's view for its styling and stores it with setView. show posts ShowTask at once and
 * HideTask after the duration on a static handler; they call showView and hideCurrent, which move
 * currentView into and out of the container. When no valid context, activity or window is found,
 * container stays null and show displays nothing.
 */
package com.alvetia.common.toast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvetia.common.R;
import com.alvetia.common.util.DensityUtils;

public class CustomToast implements Toaster {

    /**
     * new Handler() binds to the looper of the thread that first loads this class, so that thread
     * needs a looper, and the view changes in both tasks run on it.
     */
    private static Handler handler = new Handler();

    private Context context;
    /**
     * Milliseconds after setDuration maps 0 and 1, and the delay before HideTask runs.
     */
    private long duration;
    private View contentView;
    /**
     * The view this toast has attached to container, or null when nothing is shown.
     */
    private View currentView;
    private FrameLayout container;
    private Animation enterAnimation;
    private Animation exitAnimation;
    /**
     * Each toast creates its two tasks once, so every show posts the same instances.
     */
    private final Runnable showTask = new ShowTask(this);
    private final Runnable hideTask = new HideTask(this);

    /**
     * Supplies the activity whose content frame hosts the toast; consulted only in the
     * constructor.
     */
    public interface ActivityProvider {
        Activity getActivity();
    }

    private ActivityProvider activityProvider;
    /**
     * 参数
     */
    private FrameLayout.LayoutParams layoutParams;

    /**
     * The casts hold because each setter here returns this; make centers the toast with zero
     * offsets.
     */
    public static Toaster make(Context context, String message, long duration, ActivityProvider provider) {
        CustomToast toast = new CustomToast(context, provider);
        toast = (CustomToast) toast.setText(message);
        toast = (CustomToast) toast.setDuration(duration);
        toast = (CustomToast) toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public CustomToast(Context context, ActivityProvider provider) {
        if (!isContextValid(context)) {
            // A rejected context leaves every field null, so the setters return early and show
            // adds nothing.
            return;
        }
        this.context = context;
        View decorView = null;
        try {
            this.activityProvider = provider;
            if (this.activityProvider == null) {
                // Thrown only to be caught and printed below; without a provider decorView stays
                // null and the constructor stops.
                throw new Exception("请在Applicaiotn onCreate中初始化ToastUtil.setCustomToastListener(CustomToast.CustomToastListener listener)方法");
            }

            Activity activity = this.activityProvider.getActivity();
            if (activity == null) {
                //如果没找到指定的Activity，直接返回
                return;
            }
            Window window = activity.getWindow();
            //窗口不存在或被注销时，直接返回
            if (window == null) {
                return;
            }
            decorView = window.getDecorView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decorView == null) {
            return;
        }
        // The FrameLayout holding the activity's own layout, where the toast view is added on top.
        container = decorView.findViewById(android.R.id.content);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Centered by default; setGravity later replaces the gravity and sets the margins.
        layoutParams.gravity = Gravity.CENTER;
        enterAnimation = AnimationUtils.loadAnimation(this.context, R.anim.custom_toast_enter);
        exitAnimation = AnimationUtils.loadAnimation(this.context, R.anim.custom_toast_exit);
    }

    /**
     * 隐藏当前toast显示的视图
     */
    final void hideCurrent() {
        // currentView is cleared even if the view was already detached, so the next showView adds
        // it again.
        View view = currentView;
        if (view == null || container == null) {
            return;
        }
        if (view.getParent() != null) {
            currentView.startAnimation(exitAnimation);
            container.removeView(currentView);
        }
        currentView = null;
    }

    /**
     * 显示视图
     */
    final void showView() {
        // Returns when contentView is already shown, so a second show doesn't restart the enter
        // animation; this also covers both being null.
        if (currentView == contentView) {
            return;
        }
        hideCurrent();
        currentView = contentView;
        if (container == null) {
            return;
        }
        // removeView detaches the view only when container is its parent; if another parent holds
        // it, addView throws and ShowTask prints the exception.
        if (currentView.getParent() != null) {
            container.removeView(currentView);
        }
        container.addView(currentView, layoutParams);
        currentView.startAnimation(enterAnimation);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Toaster setGravity(int gravity, int xOffset, int yOffset) {
        // Null when the constructor stopped early; the toast then ignores gravity.
        if (layoutParams == null) {
            return this;
        }
        int gravity2 = gravity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Resolves START and END against the layout direction of this toast's context.
            gravity2 = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection());
        }
        layoutParams.gravity = gravity2;
        // Equal top and bottom margins keep a vertically centered view centered; make passes 0 for
        // both.
        layoutParams.topMargin = yOffset;
        layoutParams.bottomMargin = yOffset;
        return this;
    }

    @Override
    public Toaster setDuration(long duration) {
        if (duration < 0) {
            this.duration = 0;
        }
        // 0 and 1, the values of Toast.LENGTH_SHORT and LENGTH_LONG, become 2000 and 3500 ms;
        // other values are used as milliseconds, e.g. 5000 stays 5000.
        if (duration == 0) {
            duration = 2000;
        } else if (duration == 1) {
            duration = 3500;
        }
        this.duration = duration;
        return this;
    }

    @Override
    public Toaster setText(String text) {
        if (context == null) {
            return this;
        }
        // The platform Toast only supplies a styled view with its message TextView and is never
        // shown; if getView returns null, no content view is set.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        View decorView = toast.getView();
        if (decorView != null) {
            TextView textView = decorView.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setText(text);
                int paddingW = DensityUtils.dpToPx(10.0F);
                int paddingH = DensityUtils.dpToPx(6.0F);
                textView.setTextSize(15);
                textView.setPadding(paddingW, paddingH, paddingW, paddingH);
                textView.setTextColor(Color.WHITE);
                // Alpha 205 of 255 is about 80% opaque black behind white text.
                textView.setBackgroundColor(Color.argb(205, 0, 0, 0));
                decorView.setBackgroundColor(context.getResources().getColor(R.color.module_common_trans));
                setView(decorView);
            }
        }
        return this;
    }

    /**
     * Accepts an activity that is not finishing, or the Application itself; any other context
     * leaves the toast inert.
     */
    public boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                return true;
            }
        } else if (context instanceof Application) {
            return true;
        }
        return false;
    }

    @Override
    public void show() {
        // The hide delay counts from posting, so it includes the enter animation; a second show
        // while visible posts another hide, and the first to run removes the view.
        handler.post(showTask);
        handler.postDelayed(hideTask, duration);
    }

    /**
     * 设置当前显示View对象
     */
    public Toaster setView(View view) {
        // Only swaps the reference; the next showView removes any different view still shown.
        contentView = view;
        return this;
    }

}

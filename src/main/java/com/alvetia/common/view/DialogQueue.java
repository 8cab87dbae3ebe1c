/*
 * Singleton queue that shows one dialog at a time. enqueue makes the queue each dialog's dismiss
 * listener and adds it to pending, and showNext takes dialogs off the head until one shows. The
 * current dialog's dismissal calls showNext again. Dialogs whose Activity is finishing or
 * destroyed are dropped, as are dialogs whose show throws.
 */
package com.alvetia.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import java.util.LinkedList;

/**
 * 对话框队列: 同一时间只显示一个对话框, 前一个关闭后再显示下一个。
 */
public class DialogQueue implements DialogInterface.OnDismissListener {

    private static DialogQueue instance;

    private final LinkedList<Dialog> pending = new LinkedList<>();
    private Dialog current;

    private DialogQueue() {
    }

    public static DialogQueue getInstance() {
        if (instance == null) {
            synchronized (DialogQueue.class) {
                if (instance == null) {
                    instance = new DialogQueue();
                }
            }
        }
        return instance;
    }

    /**
     * 加入队列。没有对话框在显示时立即显示, 已在队列中或正在显示的对话框不重复加入。
     */
    public void enqueue(Dialog dialog) {
        // A dialog already queued or showing is ignored, so it cannot be shown twice or queued a
        // second time.
        if (dialog == null || dialog == current || pending.contains(dialog)) {
            return;
        }
        // Dialog keeps only one dismiss listener, so any listener the caller set earlier is
        // replaced.
        dialog.setOnDismissListener(this);
        pending.add(dialog);
        // If the current dialog is no longer showing, the queue moves on at once instead of
        // waiting for a dismiss callback.
        if (current == null || !current.isShowing()) {
            showNext();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the current dialog's dismissal advances the queue.
        if (dialog == current) {
            showNext();
        }
    }

    private void showNext() {
        current = null;
        while (!pending.isEmpty()) {
            Dialog next = pending.poll();
            // 所属界面已关闭的对话框直接丢弃
            Activity activity = findActivity(next.getContext());
            // Activity.isDestroyed needs API 17.
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                continue;
            }
            try {
                current = next;
                next.show();
                return;
            } catch (Exception e) {
                // The window token is gone (e.g. the activity closed meanwhile): try the next one.
                current = null;
                e.printStackTrace();
            }
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers down to an Activity. A context with no Activity beneath it
        // yields null, and that dialog is shown without the lifecycle check.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

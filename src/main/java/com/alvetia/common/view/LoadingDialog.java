/*
 * Loading dialog drawn without a background. An outside touch never closes it, and the back key
 * closes it only if cancelable was true. showLoading skips showing when the dialog is already
 * visible or its Activity is finishing.
 */
package com.alvetia.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.alvetia.common.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    private final Context ownerContext;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.module_common_no_background_dialog);
        ownerContext = context;
        setContentView(R.layout.module_common_dialog_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 显示加载框。已在显示或所属界面正在关闭时不再显示。
     */
    public void showLoading() {
        if (isShowing()) {
            return;
        }
        // Only an Activity context can be checked here; any other context is shown
        // unconditionally.
        if (ownerContext instanceof Activity && ((Activity) ownerContext).isFinishing()) {
            return;
        }
        show();
    }
}

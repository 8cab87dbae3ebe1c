/*
 * Centered, full-width confirmation dialog built from a custom layout with a title, a description
 * and optional OK and cancel buttons. Both buttons start hidden. setOkButton and setCancelButton
 * make a button visible and store its listener. Every button click goes through onClick, which
 * runs the matching listener if one is set and then always dismisses. The text setters ignore
 * empty strings, so the layout's default text stays.
 */
package com.alvetia.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvetia.common.view.BaseDialog;

public class CommonDialog extends BaseDialog
        implements View.OnClickListener {
    private TextView titleView;
    private TextView descView;
    private Button okButton;
    private Button cancelButton;
    private View.OnClickListener okListener = null;
    private View.OnClickListener cancelListener = null;

    public CommonDialog(Context context) {
        super(context, R.style.module_common_no_background_dialog);
        // The layout is inflated with no parent, so its size comes from the window attributes set
        // below.
        View content = LayoutInflater.from(context).inflate(R.layout.module_common_dialog_custom, null);
        initViews(content);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width
            // and only be as tall as its content.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setContentView(content);
        // A tap outside the content cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    private void initViews(View view) {
        this.titleView = view.findViewById(R.id.text_title);
        this.descView = view.findViewById(R.id.text_desc);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.okButton.setVisibility(View.GONE);
        this.okButton.setOnClickListener(this);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.cancelButton.setVisibility(View.GONE);
        this.cancelButton.setOnClickListener(this);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    public void setDesc(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            this.descView.setText(desc);
        }
    }

    /**
     * A null listener still shows the button, and clicking it then only dismisses.
     */
    public void setCancelButton(String text, View.OnClickListener listener) {
        this.cancelListener = listener;
        this.cancelButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            this.cancelButton.setText(text);
        }
    }

    public void setOkButton(String text, View.OnClickListener listener) {
        this.okListener = listener;
        this.okButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            this.okButton.setText(text);
        }
    }


    /**
     * Only centers the description text, and changes no window settings.
     */
    public void applyTranslucentStatusBar() {
        descView.setGravity(Gravity.CENTER);
    }


    @Override
    public void onClick(View v) {
        if (v == this.okButton) {
            if (this.okListener != null) {
                this.okListener.onClick(v);
            }
        } else if((v == this.cancelButton) && (this.cancelListener != null)){
            this.cancelListener.onClick(v);
        }
        // dismiss runs after the listener, so the listener still sees the dialog showing.
        dismiss();
    }

    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }


}

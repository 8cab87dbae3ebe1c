/*
 * Single-line input dialog that inflates its layout in the constructor, so the setters work before
 * or after show. Both buttons send clicks to onClick, which passes the trimmed text to the
 * listener only for OK and dismisses the dialog for either button. The window is widened to full
 * width.
 */
package com.alvetia.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetia.common.R;

/**
 * 单行输入对话框: 标题、当前内容和提示文字由setTexts设置, 点确定把输入内容交给InputConfirmListener。
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    public interface InputConfirmListener {
        void onConfirm(String text);
    }

    private TextView titleView;
    private EditText inputView;
    private View okButton;
    private InputConfirmListener confirmListener;

    public InputDialog(Activity activity) {
        super(activity, R.style.module_common_no_background_dialog);
        View content = getLayoutInflater().inflate(R.layout.module_common_dialog_input, null);
        titleView = content.findViewById(R.id.text_title);
        inputView = content.findViewById(R.id.edit_input);
        okButton = content.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        content.findViewById(R.id.btn_cancel).setOnClickListener(this);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Without this, the dialog window would wrap its content instead of spanning the
            // screen.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    public void setTexts(String title, String text, String hint) {
        titleView.setText(title);
        inputView.setText(text);
        inputView.setHint(hint);
        if (text != null) {
            // Puts the cursor after the text. The length is read back from the field, so it
            // matches what the field actually holds.
            inputView.setSelection(inputView.getText().length());
        }
    }

    public void setMaxLength(int maxLength) {
        // This replaces every filter on the field, and text that is already longer is not
        // shortened by it.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setConfirmListener(InputConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the dismiss, while the dialog still shows.
        if (v == okButton && confirmListener != null) {
            // Example: input "  abc " is passed as "abc", and input made only of spaces is passed
            // as "".
            confirmListener.onConfirm(inputView.getText().toString().trim());
        }
        // Cancel and OK both end here, whether or not a listener is set.
        dismiss();
    }
}

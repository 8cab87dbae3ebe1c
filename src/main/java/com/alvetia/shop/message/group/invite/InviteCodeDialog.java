/*
 * Shows a modal for entering a numeric invite code and sends it with UserApi.bindInviteCode.
 * InviteBindCallback handles the reply and writes back into submitting and errorText. The keyboard
 * is raised as the views are bound and hidden again in dismiss. The close button also stores
 * setShowJoinGroup(false); a confirm with blank input only shows a toast.
 */
package com.alvetia.shop.message.group.invite;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.user.UserApi;

public class InviteCodeDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private EditText codeInput;
    private TextView confirmButton;
    /**
     * Package-private so InviteBindCallback can show the server's error text.
     */
    TextView errorText;

    // 防止重复提交
    boolean submitting = false;

    public InviteCodeDialog(Context context) {
        super(context, R.style.FullScreenDialogStyle);

        // Inflated with no parent, so wrap-content layout params are set by hand before
        // setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.invite_code_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        bindViews(contentView);
        setContentView(contentView);
        // Touching outside the dialog does not cancel it.
        setCanceledOnTouchOutside(false);
    }

    private void bindViews(View contentView) {
        ViewGroup rootView = contentView.findViewById(R.id.root_view);
        restoreInsets(rootView);
        closeButton = contentView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        codeInput = contentView.findViewById(R.id.code_input);
        // Restricts the soft keyboard to digits.
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        CommonUtils.focusAndShowKeyboard(context, codeInput);
        errorText = contentView.findViewById(R.id.error_text);
        // INVISIBLE rather than GONE keeps the message's space reserved, so the dialog does not
        // resize when an error appears.
        errorText.setVisibility(View.INVISIBLE);
        confirmButton = contentView.findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(confirmButton, 0, 0, context.getResources().getColor(R.color.main_red),
                DensityUtils.dpToPx(4.0F));
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss(), while the input is still attached.
        CommonUtils.hideKeyboard(context, codeInput);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            AppPreferences.getInstance(context).setShowJoinGroup(false);
            dismiss();
        } else if (view == confirmButton) {
            // Trimming makes input of only spaces count as empty, so it is rejected before any
            // request.
            String code = codeInput.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(context, "请填写邀请码");
                return;
            }
            submitInviteCode(code);
        }
    }

    private void submitInviteCode(String text) {
        // A second confirm while a request is pending returns here; only InviteBindCallback clears
        // the flag.
        if (submitting) return;
        submitting = true;
        UserApi userApi = new UserApi(context);
        userApi.bindInviteCode(text, new InviteBindCallback(this));
    }
}

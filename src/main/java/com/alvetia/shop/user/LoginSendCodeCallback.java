/*
 * Drives UserLoginActivity around a request to send a login SMS code. On start it shows the
 * loading dialog. On completion it dismisses the dialog and either starts the resend countdown or
 * restores the send button. It reads and writes the activity's loadingDialog, sendCodeView and
 * codeEdit directly.
 */
package com.alvetia.shop.user;

import android.text.TextUtils;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;

class LoginSendCodeCallback implements BaseNetRequest.TaskCallback {

    final UserLoginActivity activity;

    LoginSendCodeCallback(UserLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFail(Object obj) {
        activity.loadingDialog.dismiss();
        // A null bean (transport error) shows the generic request-error text. A server failure
        // shows the server's own description, or that text when it gives none.
        RespStatusResultBean bean = (RespStatusResultBean) obj;
        String defMsg = activity.getResources().getString(R.string.request_error);
        String msg = bean != null && !TextUtils.isEmpty(bean.getDesc()) ? bean.getDesc() : defMsg;
        ToastUtil.showToast(activity.mActivity, msg);
        // Re-enables the send button and restores its label so the user can retry.
        activity.sendCodeView.setClickable(true);
        activity.sendCodeView.setText(R.string.user_login_get_code);
    }

    @Override
    public void onStart(Object obj) {
        activity.loadingDialog.showLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity.mActivity, activity.getResources().getString(R.string.user_login_send_hint));
        // 启动定时器，60s倒计时
        SmsCountDownTimer timer = new SmsCountDownTimer(activity.mActivity, 60000L, 1000L, activity.sendCodeView);
        // The timer gets sendCodeView, 60000 ms in total at 1000 ms ticks, which makes 60
        // one-second steps.
        timer.start();
        // Focus moves to the code field and the keyboard opens, so the user can type the received
        // code at once.
        activity.codeEdit.requestFocus();
        CommonUtils.focusAndShowKeyboard(activity.mActivity, activity.codeEdit);
    }
}

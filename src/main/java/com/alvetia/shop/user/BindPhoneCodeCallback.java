/*
 * Drives the verification-code step of BindPhoneActivity. It shows the activity's loading dialog
 * while the request runs. On success it starts a 60-second countdown on the get-code button and
 * moves focus and the keyboard to the code field. On failure it shows the server's reason and
 * makes the button usable again.
 */
package com.alvetia.shop.user;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;

class BindPhoneCodeCallback implements BaseNetRequest.TaskCallback {
    final BindPhoneActivity activity;

    BindPhoneCodeCallback(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {
        activity.loadingDialog.showLoading();
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast(activity.mActivity, activity.getResources().getString(R.string.got_code_tips));
        // The timer runs 60 s in total with 1 s ticks, and SmsCountDownTimer.onFinish restores the
        // button when it ends.
        SmsCountDownTimer mSmsCountDownTimer = new SmsCountDownTimer(activity.mActivity, 60L * 1000L, 1000L, activity.getCodeButton);
        mSmsCountDownTimer.start();
        activity.codeEdit.requestFocus();
        CommonUtils.focusAndShowKeyboard(activity.mActivity, activity.codeEdit);
    }


    @Override
    public void onFail(Object data) {
        activity.loadingDialog.dismiss();
        RespStatusResultBean bean = (RespStatusResultBean) data;
        String reason = activity.getResources().getString(R.string.common_server_fail_tips);
        // The server description replaces the generic failure text only when it is non-null and
        // non-empty.
        if (bean != null && bean.getDesc() != null && !bean.getDesc().isEmpty()) {
            reason = bean.getDesc();
        }
        ToastUtil.showToast(activity.mActivity, reason);
        // No timer was started for this attempt, so the button text and clickability are restored
        // here instead.
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText(R.string.get_code_text);
    }
}

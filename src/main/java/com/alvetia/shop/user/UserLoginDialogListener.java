/*
 * Links a UserHelper operation to UserLoginActivity's loading dialog. The dialog is shown on start
 * and dismissed on the result, and the activity closes only when the result is success.
 */
package com.alvetia.shop.user;

class UserLoginDialogListener implements UserHelper.UserOperationCallback{
    final UserLoginActivity activity;

    UserLoginDialogListener(UserLoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        // Dismissed for both outcomes, so a failure leaves the login screen open without the
        // loading dialog.
        activity.loadingDialog.dismiss();
        if (success) {
            // 登录成功后关闭登录界面
            activity.close();
        }
    }

    @Override
    public void onStart() {
        activity.loadingDialog.showLoading();
    }
}

/*
 * Ties UserOperationCallback to UserInfoActivity's loading dialog, showing it on start and
 * dismissing it on any result, success or failure.
 */
package com.alvetia.shop.user;

class UserInfoOperationCallback implements UserHelper.UserOperationCallback{
    final UserInfoActivity activity;

    UserInfoOperationCallback(UserInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onStart() {
        activity.loadingDialog.showLoading();
    }

    @Override
    public void onResult(boolean result) {
        activity.loadingDialog.dismiss();
    }
}

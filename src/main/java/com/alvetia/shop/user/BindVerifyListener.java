/*
 * Shows the BindPhoneActivity loading dialog when the operation starts, dismisses it when the
 * result arrives, and closes the activity only on success.
 */
package com.alvetia.shop.user;

class BindVerifyListener implements UserHelper.UserOperationCallback {
    final BindPhoneActivity bindActivity;

    BindVerifyListener(BindPhoneActivity bindPhoneActivity) {
        bindActivity = bindPhoneActivity;
    }

    @Override
    public void onStart() {
        bindActivity.loadingDialog.showLoading();
    }

    @Override
    public void onResult(boolean success) {
        bindActivity.loadingDialog.dismiss();
        if (success){
            bindActivity.close();
        }
    }
}

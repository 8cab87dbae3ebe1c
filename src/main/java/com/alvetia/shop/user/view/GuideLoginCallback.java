/*
 * Shows and hides GuideLoginView's loading dialog around a UserHelper login. onStart creates the
 * dialog on first use and shows it, and onResult dismisses it whether the login succeeded or not.
 */
package com.alvetia.shop.user.view;

import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.user.UserHelper;

class GuideLoginCallback implements UserHelper.UserOperationCallback {
    final GuideLoginClickListener listener;

    GuideLoginCallback(GuideLoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        if (listener.guideView.loginDialog == null) {
            listener.guideView.loginDialog = new LoadingDialog(listener.guideView.context, true);
        }
        listener.guideView.loginDialog.showLoading();
    }

    @Override
    public void onResult(boolean success) {
        // The null check covers an onResult that arrives without an earlier onStart.
        if (listener.guideView.loginDialog != null) {
            listener.guideView.loginDialog.dismiss();
        }
    }
}

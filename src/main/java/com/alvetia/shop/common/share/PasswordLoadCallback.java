/*
 * Receives the result of the share-code request that ShareDialog.shareByType starts. It shows the
 * dialog's loading view while the request runs and hides it again on success or failure.
 */
package com.alvetia.shop.common.share;

import android.view.View;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;

class PasswordLoadCallback implements BaseNetRequest.TaskCallback {

    final ShareDialog dialog;
    final int shareType;

    PasswordLoadCallback(ShareDialog dialog, int shareType) {
        this.dialog = dialog;
        this.shareType = shareType;
    }

    @Override
    public void onFail(Object error) {
        this.dialog.loadingView.setVisibility(View.GONE);
        ToastUtil.showToast(this.dialog.context, "淘口令生成失败");
    }

    @Override
    public void onStart(Object data) {
        this.dialog.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object data) {
        this.dialog.loadingView.setVisibility(View.GONE);
        // Caching the code on the dialog lets later taps skip the request until bindProduct
        // switches to a different product.
        this.dialog.passwordText = (String) data;
        // Continues the share with the tapped type, the same way as when the code was already
        // cached.
        this.dialog.onCopyReady(shareType, this.dialog.buildShareText(this.dialog.passwordText));
    }
}

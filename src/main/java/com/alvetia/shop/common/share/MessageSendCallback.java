/*
 * Reports the result of the team product message sent from ShareDialog.onClick as a toast on the
 * dialog's context, with one text on success and another on a failure code.
 */
package com.alvetia.shop.common.share;

import com.alvetia.common.toast.ToastUtil;
import com.netease.nimlib.sdk.RequestCallback;

class MessageSendCallback implements RequestCallback<Void> {
    final ShareDialog dialog;

    MessageSendCallback(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Void aVoid) {
        ToastUtil.showToast(this.dialog.context, "分享成功");
    }

    @Override
    public void onFailed(int i) {
        ToastUtil.showToast(this.dialog.context, "发送失败");
    }

    @Override
    public void onException(Throwable throwable) {
    }
}

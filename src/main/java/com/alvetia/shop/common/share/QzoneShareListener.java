/*
 * Turns Tencent SDK Qzone share outcomes into a toast on the helper's activity and a call on the
 * helper's ShareCallback, both reached through the task that created it. Cancel reports onFailure
 * with the cancel text, and an error reports onFailure with the SDK's error detail. Completion
 * calls onSuccess and then clears the helper's callback, so later results from the same helper are
 * no longer reported.
 */
package com.alvetia.shop.common.share;

import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneShareListener implements IUiListener {
    final QzoneShareTask task;

    QzoneShareListener(QzoneShareTask task) {
        this.task = task;
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast(this.task.helper.activity, R.string.share_cancel);
        if (this.task.helper.callback != null) {
            this.task.helper.callback.onFailure(this.task.helper.activity.getResources().getString(R.string.share_cancel));
        }
    }

    @Override
    public void onComplete(Object response) {
        ToastUtil.showToast(this.task.helper.activity, R.string.share_success);
        if (this.task.helper.callback != null) {
            this.task.helper.callback.onSuccess();
            this.task.helper.callback = null;
        }
    }

    @Override
    public void onError(UiError exception) {
        ToastUtil.showToast(this.task.helper.activity, R.string.share_fail);
        if (this.task.helper.callback != null) {
            this.task.helper.callback.onFailure(exception.errorDetail);
        }
    }
}

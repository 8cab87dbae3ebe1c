/*
 * Keeps a loading dialog in the MessageNoLoginView's statusView while a UserHelper login runs.
 */
package com.alvetia.shop.message;

import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.user.UserHelper;

/**
 * 消息页淘宝快捷登录的回调：登录过程中显示加载框，结果返回后关闭。
 */
class MessageNoLoginListener implements UserHelper.UserOperationCallback {
    final MessageNoLoginView view;

    MessageNoLoginListener(MessageNoLoginView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Built on the first start only; later starts reuse the view's dialog.
        if (view.statusView == null) {
            view.statusView = new LoadingDialog(view.context, true);
        }
        view.statusView.showLoading();
    }

    @Override
    public void onResult(boolean status) {
        // Closed whether the login succeeded or failed; status is not read.
        if (view.statusView != null) {
            view.statusView.dismiss();
        }
    }
}

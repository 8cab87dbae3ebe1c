/*
 * Applies the result of a profile upload to UserInfoActivity. onStart shows the loading dialog;
 * onSuccess copies each pending nickname, avatar and sex into the views and userManager, then
 * clears it; onFail shows a toast. The pending fields live on the activity and must be set before
 * the upload starts, with an empty string or 0 meaning nothing is pending for that field.
 */
package com.alvetia.shop.user;

import android.text.TextUtils;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;
import com.alvetia.shop.user.event.RefreshEvent;

import de.greenrobot.event.EventBus;

class UserInfoUploadCallback implements BaseNetRequest.TaskCallback {
    final UserInfoActivity activity;

    UserInfoUploadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object value) {
        activity.loadingDialog.showLoading();
    }

    @Override
    public void onSuccess(Object value) {
        activity.loadingDialog.dismiss();

        // Only non-empty pending values are applied. Resetting each one to "" afterwards stops a
        // later upload of a different field from applying it again.
        if (!TextUtils.isEmpty(activity.pendingNick)) {
            activity.nickNameView.setText(activity.pendingNick);
            activity.userManager.setUserNick(activity.pendingNick);
            activity.pendingNick = "";
        }

        if (!TextUtils.isEmpty(activity.pendingAvatar)) {
            activity.avatarView.setImageUrl(activity.pendingAvatar, R.drawable.common_default_avatar);
            activity.userManager.setAvatar(activity.pendingAvatar);
            activity.pendingAvatar = "";
        }

        // Here 0 means no sex change is pending. Values 2 and 1 choose the two labels, and any
        // other nonzero value is still saved to userManager but leaves the text unchanged.
        if (activity.pendingSex != 0) {
            if (activity.pendingSex == 2) {
                activity.sexView.setText("女");
            } else if (activity.pendingSex == 1) {
                activity.sexView.setText("男");
            }
            activity.userManager.setSex(activity.pendingSex);
            activity.pendingSex = 0;
        }

        // The event is posted after every field is copied, so subscribers read the updated
        // userManager.
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onFail(Object value) {
        activity.loadingDialog.dismiss();
        // The failure value must be a RespStatusResultBean or null; any other type throws
        // ClassCastException here.
        RespStatusResultBean statusResultBean = (RespStatusResultBean) value;
        if (statusResultBean != null && !TextUtils.isEmpty(statusResultBean.getDesc())) {
            ToastUtil.showToast(activity.mActivity, statusResultBean.getDesc());
        } else {
            ToastUtil.showToast(activity.mActivity, "上传失败，请重试");
        }
    }
}

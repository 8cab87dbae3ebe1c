/*
 * Handles the server reply to a code typed into InviteCodeDialog, writing into the dialog's
 * package-private submitting flag and errorText. Both outcomes clear submitting so the user can
 * submit again.
 */
package com.alvetia.shop.message.group.invite;

import android.text.TextUtils;
import android.view.View;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.data.bean.user.InviteCodeBean;
import com.alvetia.shop.user.event.ResultEvent;

class InviteBindCallback implements BaseNetRequest.TaskCallback {

    final InviteCodeDialog dialog;

    InviteBindCallback(InviteCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        dialog.submitting = false;
        ToastUtil.showToast(dialog.context, "邀请关系绑定成功，恭喜您获得10000金币");
        // The reply is cast without a check, so this relies on the request delivering an
        // InviteCodeBody.
        InviteCodeBean.InviteCodeBody body = (InviteCodeBean.InviteCodeBody) o;
        // Storing inviter_uid makes InviteManager treat the account as bound and skip later
        // binding.
        UserAccountStore.getInstance(dialog.context).setInviterId(body.inviter_uid);
        de.greenrobot.event.EventBus.getDefault().post(new ResultEvent(2));
        dialog.dismiss();
    }

    @Override
    public void onFail(Object o) {
        dialog.submitting = false;
        String errorText;
        // A RespStatusResultBean with a non-empty desc shows that text; anything else, including
        // null, gets the generic message.
        if (o instanceof RespStatusResultBean && !TextUtils.isEmpty(((RespStatusResultBean) o).getDesc())){
            errorText = ((RespStatusResultBean) o).getDesc();
        } else {
            errorText = "提交失败";
        }
        dialog.errorText.setVisibility(View.VISIBLE);
        dialog.errorText.setText(errorText);
    }
}

/*
 * Handles the reply to an invite binding started by InviteManager. Success posts ResultEvent(2)
 * and stores the inviter id. For a user who is not logged in, it then opens NearbyGroupDialog with
 * the inviter's group details. This callback clears InviteManager.requesting only on failure, on
 * an exception, or when the user is logged in.
 */
package com.alvetia.shop.message.group.invite;

import android.content.Context;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.data.bean.user.InviteCodeBean;
import com.alvetia.shop.message.group.NearbyGroupDialog;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.event.ResultEvent;

final class InviteJoinCallback implements BaseNetRequest.TaskCallback {

    final Context context;

    InviteJoinCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onStart(Object o) {

    }

    @Override
    public void onSuccess(Object o) {
        de.greenrobot.event.EventBus.getDefault().post(new ResultEvent(2));
        try {
            InviteCodeBean.InviteCodeBody body = (InviteCodeBean.InviteCodeBody) o;
            UserAccountStore.getInstance(context).setInviterId(body.inviter_uid);
            if (!UserHelper.isLoggedIn(context)) {
                NearbyGroupDialog groupDialog = new NearbyGroupDialog(context);
                // The first argument is true only when is_join_inviter_group equals 1; any other
                // value passes false.
                groupDialog.bindGroup(body.is_join_inviter_group == 1, body.inviter_nick, body.recommend_group);
            } else {
                InviteManager.requesting = false;
            }
        } catch (Exception e) {
            InviteManager.requesting = false;
        }
    }

    @Override
    public void onFail(Object o) {
        InviteManager.requesting = false;
    }
}

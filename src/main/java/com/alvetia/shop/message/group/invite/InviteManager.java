/*
 * Routes an incoming invite code. With a user id, it binds at once unless an inviter is already
 * stored. Without one, it saves the code for bindPendingInvite. requesting is set before each
 * binding request and cleared by InviteJoinCallback.
 */
package com.alvetia.shop.message.group.invite;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.user.UserApi;
import com.alvetia.shop.user.UserHelper;

public class InviteManager {

    public static boolean requesting;

    public static void handleInviteCode(Context context, String code) {
        if (UserHelper.hasUserId(context)) {
            // If an inviter is already stored, the code is dropped: it is neither sent nor saved.
            String inviterId = UserAccountStore.getInstance(context).getInviterId();
            if (TextUtils.isEmpty(inviterId)) {
                requestInviteBinding(context, code);
            }
        } else {
            // 没有用户时先保存邀请码，稍后再处理
            AppPreferences.getInstance(context).setInviteCode(code);
        }
    }

    private static void requestInviteBinding(Context context, String code) {
        requesting = true;
        UserApi userApi = new UserApi(context);
        userApi.bindInviteCode(code, new InviteJoinCallback(context));
    }

    public static void bindPendingInvite(Context context) {
        String inviterId = UserAccountStore.getInstance(context).getInviterId();
        // With an inviter already stored, no request is made, but the saved code is still cleared
        // below.
        if (TextUtils.isEmpty(inviterId)) {
            String invite = AppPreferences.getInstance(context).getInviteCode();
            if (TextUtils.isEmpty(invite)) {
                return;
            }
            requestInviteBinding(context, invite);
        }
        // 进到这里就不管结果了
        AppPreferences.getInstance(context).setInviteCode("");
    }
}

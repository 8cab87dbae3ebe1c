/*
 * Shows a toast for a finished group request. On success it stores the group as joined in
 * UserAccountStore, opens the team chat session with an extra true argument when a team id is
 * present, and posts GroupPosition(1) on the default EventBus. Failures show the server
 * description when there is one, otherwise a fixed text.
 */
package com.alvetia.shop.message.group;

import android.content.Context;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBody;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.group.position.GroupPosition;

final class JoinGroupListener implements BaseNetRequest.TaskCallback {

    final Context context;

    JoinGroupListener(Context context) {
        this.context = context;
    }

    @Override
    public void onFail(Object response) {
        String tips = "创建小组失败";
        // Only a RespStatusResultBean with a non-empty description replaces the fixed text; a
        // VolleyError always gets the fixed one.
        if (response instanceof RespStatusResultBean) {
            RespStatusResultBean result = (RespStatusResultBean) response;
            if (!TextUtils.isEmpty(result.getDesc())) {
                tips = result.getDesc();
            }
        }
        ToastUtil.showToast(context, tips);
    }

    @Override
    public void onStart(Object response) {

    }

    @Override
    public void onSuccess(Object response) {
        ToastUtil.showToast(context, "创建成功");
        // A payload other than NearbyGroupBody throws ClassCastException before any state is
        // stored, though the success toast has already shown.
        NearbyGroupBody group = (NearbyGroupBody) response;
        UserAccountStore store = UserAccountStore.getInstance(context);
        store.setHasJoinedGroup(true);
        store.setJoinGroup(group.group_id, group.yxtid);

        if (!TextUtils.isEmpty(group.yxtid)) {
            NimUIKit.startTeamSession(context, group.yxtid, true);
        }

        EventBus.getDefault().post(new GroupPosition(1));
    }

}

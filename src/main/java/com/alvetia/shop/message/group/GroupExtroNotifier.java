/*
 * Broadcasts the result of a group extra-info request to every callback in the static
 * GroupDialogs.callbacks collection, skipping null entries. Success passes the body with true, and
 * failure passes false with a null body. The error code is 0 in both cases.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.message.module.SimpleCallback;

final class GroupExtroNotifier implements BaseNetRequest.TaskCallback{
    @Override
    public void onFail(Object response) {
        for (SimpleCallback<GroupExtroBean.GroupExtroBody> callback : GroupDialogs.callbacks) {
            if (callback == null) continue;
            callback.onResult(false, null, 0);
        }
    }

    @Override
    public void onStart(Object response) {

    }

    @Override
    public void onSuccess(Object response) {
        GroupExtroBean.GroupExtroBody body = (GroupExtroBean.GroupExtroBody) response;
        for (SimpleCallback<GroupExtroBean.GroupExtroBody> callback : GroupDialogs.callbacks) {
            if (callback == null) continue;
            callback.onResult(true, body, 0);
        }
    }
}

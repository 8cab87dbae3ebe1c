/*
 * Applies the group level from a fetched extra-info body to its activity's level helper. Failed
 * results are ignored, and nothing happens while the activity has no helper.
 */
package com.alvetia.shop.message.group;

import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.message.module.SimpleCallback;

class GroupLevelCallback implements SimpleCallback<GroupExtroBean.GroupExtroBody> {
    final GroupLevelActivity activity;

    GroupLevelCallback(GroupLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, GroupExtroBean.GroupExtroBody body, int errorCode) {
        if (!success) return;
        if (activity.levelHelper != null) {
            activity.levelHelper.setData(body.group_level);
        }
    }
}

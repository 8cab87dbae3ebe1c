/*
 * Holds its GroupLevelActivity for the empty-view refresh callback; onRefresh performs no action.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.view.EmptyViewHolder;

class GroupLevelRefreshListener implements EmptyViewHolder.RefreshCallback {

    final GroupLevelActivity activity;

    GroupLevelRefreshListener(GroupLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

}

/*
 * Click handler bound by GroupLevelView.setData; it keeps the level bean from that call and shows
 * a tip dialog with the bean's title and desc in the owner's context.
 */
package com.alvetia.shop.message.group.view;

import android.view.View;

import com.alvetia.shop.data.bean.message.group.GroupExtroBean;
import com.alvetia.shop.message.group.GroupDialogs;

class LevelDetailClickListener implements View.OnClickListener {

    final GroupExtroBean.GroupLevel level;
    final GroupLevelView owner;

    LevelDetailClickListener(GroupLevelView owner, GroupExtroBean.GroupLevel level) {
        this.owner = owner;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        GroupDialogs.showTipDialog(this.owner.mContext, this.level.title, this.level.desc);
    }
}

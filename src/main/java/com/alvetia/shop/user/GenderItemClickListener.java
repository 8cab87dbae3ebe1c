/*
 * Maps a gender list choice onto UserInfoActivity.pendingSex and submits it: position 0 becomes 1
 * and position 1 becomes 2.
 */
package com.alvetia.shop.user;

import android.view.View;
import android.widget.AdapterView;

class GenderItemClickListener implements AdapterView.OnItemClickListener{

    final UserInfoActivity activity;

    GenderItemClickListener(UserInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 0) {
            activity.pendingSex = 1;
        } else if (position == 1) {
            activity.pendingSex = 2;
        } else {
            // Any other position returns before submitChanges, so nothing is sent.
            return;
        }
        activity.submitChanges();
    }
}

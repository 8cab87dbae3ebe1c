/*
 * On click, clears the stored account state through UserHelper.logout, then closes
 * UserInfoActivity.
 */
package com.alvetia.shop.user;

import android.view.View;

class LogoutClickListener implements View.OnClickListener{

    final UserInfoActivity activity;

    LogoutClickListener(UserInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        UserHelper.logout(activity.mActivity);
        activity.close();
    }
}

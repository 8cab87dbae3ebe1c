/*
 * Handles the avatar source menu. Position 0 prepares image files with true and opens the camera,
 * position 1 prepares them with false and opens the image picker, and other positions do nothing.
 */
package com.alvetia.shop.user;

import android.view.View;
import android.widget.AdapterView;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener{

    final UserInfoActivity activity;

    UserInfoItemClickListener(UserInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.prepareImageFiles(true);
            activity.openCamera();
        } else if (position == 1) {
            activity.prepareImageFiles(false);
            activity.pickImage();
        }

    }
}

/*
 * Handles taps on the guide login button. If the named package is installed, it starts
 * UserHelper's login with mode 1 and a GuideLoginCallback bound to this listener; otherwise it
 * opens UserLoginActivity.
 */
package com.alvetia.shop.user.view;

import android.view.View;

import com.alvetia.common.CommonUtils;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;

class GuideLoginClickListener implements View.OnClickListener {
    final GuideLoginView guideView;

    GuideLoginClickListener(GuideLoginView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isPackageInstalled(guideView.context, "com.taobao.taobao")) {
            UserHelper.showTaobaoLogin(guideView.context, 1, new GuideLoginCallback(this));
        } else {
            UserLoginActivity.start(guideView.context);
        }
    }
}

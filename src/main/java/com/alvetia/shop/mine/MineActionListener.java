/*
 * Connects the header's login hooks to navigation. showLoading opens the user login screen.
 * hideLoading starts the alternative login through UserHelper, passing the fragment's
 * loginCallback, which shows and dismisses the loading dialog.
 */
package com.alvetia.shop.mine;

import com.alvetia.shop.user.LoadingListener;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;

class MineActionListener implements LoadingListener {


    final MineFragment fragment;

    MineActionListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void showLoading() {
        UserLoginActivity.start(fragment.mContext);
    }

    @Override
    public void hideLoading() {
        UserHelper.showTaobaoLogin(fragment.mContext, 1, fragment.loginCallback);
    }
}

/*
 * Ties the login flow to the fragment's loadingDialog: onStart shows it, and onResult dismisses it
 * whatever the value of finish.
 */
package com.alvetia.shop.mine;

import com.alvetia.shop.user.UserHelper;

class MineLoginStateListener implements UserHelper.UserOperationCallback{
    final MineFragment fragment;

    MineLoginStateListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResult(boolean finish) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onStart() {
        fragment.loadingDialog.showLoading();
    }
}

/*
 * Takes the text confirmed in an input dialog as the pending nickname and submits it. Null or
 * empty input is dropped without submitting.
 */
package com.alvetia.shop.user;

import android.text.TextUtils;

import com.alvetia.common.view.InputDialog;

class InputCallback implements InputDialog.InputConfirmListener{

    final UserInfoActivity activity;

    InputCallback(UserInfoActivity activity){
        this.activity=activity;
    }

    @Override
    public void onConfirm(String text) {
        if (!TextUtils.isEmpty(text)) {
            activity.pendingNick = text;
            activity.submitChanges();
        }
    }
}

/*
 * Re-checks the login form after each text change. It tells the activity's handler whether the
 * phone field is empty, then enables the login button at full opacity only when both the trimmed
 * phone and code fields have text; otherwise it disables the button and dims it to 0.3.
 */
package com.alvetia.shop.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nineoldandroids.view.ViewHelper;

class UserLoginTextWatcher implements TextWatcher {
    final UserLoginActivity activity;

    UserLoginTextWatcher(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read from the activity rather than from s, so the result is the same
        // whichever field triggered the change.
        String phoneNum = activity.phoneEdit.getText().toString().trim();
        // 4002: phone number entered, 4001: phone number empty
        if (!TextUtils.isEmpty(phoneNum)) {
            activity.handler.sendEmptyMessage(4002);
        } else {
            activity.handler.sendEmptyMessage(4001);
        }
        if (!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(activity.codeEdit.getText().toString().trim())) {
            activity.loginButton.setClickable(true);
            ViewHelper.setAlpha(activity.loginButton, 1.0f);
        } else {
            activity.loginButton.setClickable(false);
            ViewHelper.setAlpha(activity.loginButton, 0.3f);
        }
    }
}

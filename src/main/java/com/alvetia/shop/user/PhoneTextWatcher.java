/*
 * Keeps BindPhoneActivity's controls in step with its text. After each edit it posts
 * MSG_SHOW_CLEAR or MSG_HIDE_CLEAR to the activity's handler, depending on the trimmed phone. It
 * enables the submit button at full opacity only when phone and code are both non-empty, and
 * otherwise makes it unclickable at 0.3 alpha.
 */
package com.alvetia.shop.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.nineoldandroids.view.ViewHelper;

class PhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity bindActivity;

    PhoneTextWatcher(BindPhoneActivity bindPhoneActivity) {
        bindActivity = bindPhoneActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the activity's fields rather than s, so the outcome is the same whichever field
        // changed.
        String phone = bindActivity.phoneEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(phone)) {
            bindActivity.handler.sendEmptyMessage(BindPhoneActivity.MSG_SHOW_CLEAR);
        } else {
            bindActivity.handler.sendEmptyMessage(BindPhoneActivity.MSG_HIDE_CLEAR);
        }

        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(bindActivity.codeEdit.getText().toString().trim())) {
            bindActivity.submitButton.setClickable(true);
            ViewHelper.setAlpha(bindActivity.submitButton, 1.0f);
        } else {
            bindActivity.submitButton.setClickable(false);
            ViewHelper.setAlpha(bindActivity.submitButton, 0.3f);
        }
    }
}

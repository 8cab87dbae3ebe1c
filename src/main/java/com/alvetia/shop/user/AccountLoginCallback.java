/*
 * Persists the profile returned by a user-info request that UserHelper.fetchUserInfo passes to
 * UserApi.getUserInfo. Only a successful response that has a body changes anything.
 */
package com.alvetia.shop.user;

import android.app.Activity;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.user.UserLoginBean;

final class AccountLoginCallback implements BaseNetRequest.TaskCallback {
    final Activity activity;

    AccountLoginCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object data) {

    }

    @Override
    public void onSuccess(Object data) {
        UserLoginBean bean = (UserLoginBean) data;
        // A null bean or body is ignored. The from value 2 makes saveUserData post a RefreshEvent
        // with code 2 after storing the profile.
        if (bean != null && bean.body != null) {
            UserHelper.saveUserData(activity, bean.body, 2);
        }
    }

    @Override
    public void onFail(Object data) {

    }
}

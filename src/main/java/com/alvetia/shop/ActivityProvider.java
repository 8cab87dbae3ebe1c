package com.alvetia.shop;

import android.app.Activity;

import com.alvetia.common.toast.CustomToast;

/**
 * 为toast提供当前Activity
 */
class ActivityProvider implements CustomToast.ActivityProvider {

    final ApplicationManager manager;

    ActivityProvider(ApplicationManager manager) {
        this.manager = manager;
    }

    @Override
    public Activity getActivity() {
        return manager.getTopActivity();
    }
}

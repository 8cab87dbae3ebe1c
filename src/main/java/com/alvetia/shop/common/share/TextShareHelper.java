/*
 * Opens the system send flow for plain text, with the app name as subject, and reports the outcome
 * to an optional ShareCallback.
 */
package com.alvetia.shop.common.share;

import android.app.Activity;
import android.content.Intent;

import com.alvetia.common.toast.ToastUtil;
import com.netease.nimlib.R;

public class TextShareHelper {
    private Activity activity;
    private ShareCallback callback;

    public TextShareHelper(Activity activity, ShareCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void shareText(String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));

        // resolveActivity checks that some app accepts text/plain before launching. onSuccess is
        // reported as soon as the activity starts, not when sharing finishes, and the no-app case
        // reports an empty message.
        if (shareIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(shareIntent);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            ToastUtil.showToast(activity, "没有可分享的应用");
            if (callback != null) {
                callback.onFailure("");
            }
        }
    }
}

/*
 * Sends content to QQ in two ways. The static methods start QQ's JumpActivity directly with a send
 * intent for plain text or for several image URIs. The instance methods build a Qzone parameter
 * Bundle from a ShareBean and hand it to the Tencent SDK through runQzoneShare. That method posts
 * a QzoneShareTask on the activity's UI thread, and its QzoneShareListener reads activity and
 * callback back from this helper. Those two fields are therefore shared with the listener, and the
 * listener clears callback after a success.
 */
package com.alvetia.shop.common.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.data.bean.share.ShareBean;
import com.netease.nimlib.R;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareHelper {

    Activity activity;
    /**
     * QzoneShareListener reads this and sets it to null after one Qzone success, so later outcomes
     * from this helper no longer reach the caller.
     */
    ShareCallback callback;

    public QqShareHelper(Activity activity, ShareCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static void shareTextToQq(Context context, String text) {

        // QQ is checked by package name because the intent names QQ's activity explicitly; without
        // QQ installed, only a toast is shown.
        if (CommonUtils.isPackageInstalled(context, "com.tencent.mobileqq")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            // NEW_TASK is required when context is not an Activity, for example an application
            // context.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            context.startActivity(shareIntent);
        } else {
            ToastUtil.showToast(context, "您需要安装QQ客户端");
        }

    }

    /**
     * Any exception while checking or launching is caught and printed, and the method returns
     * normally.
     */
    public static void shareImagesToQq(Context context, ArrayList<Uri> imgUris, String desc) {
        try {
            if (CommonUtils.isPackageInstalled(context.getApplicationContext(), "com.tencent.mobileqq")) {
                Intent shareIntent = new Intent();
                shareIntent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, desc);
                // One ACTION_SEND_MULTIPLE intent carries all URIs in EXTRA_STREAM, with desc as
                // the accompanying text.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imgUris);
                context.startActivity(shareIntent);
            } else {
                ToastUtil.showToast(context.getApplicationContext(), "QQ未安装");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new Tencent instance for each share. The SDK call runs on the UI thread even when
     * a share method is called from another thread.
     */
    private void runQzoneShare(Bundle params){
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        activity.runOnUiThread(new QzoneShareTask(this, tencent, params));
    }

    public void shareToQzone(ShareBean bean) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // When a shareConstructor is present, it supplies the QQ-specific title and summary in
        // place of the bean's title and tabTitle.
        if (bean.shareConstructor != null) {
            params.putString("title", bean.shareConstructor.getShareTitleQQ());
            params.putString("summary", bean.shareConstructor.getShareDescQQ());
        } else {
            params.putString("title", bean.title);
            params.putString("summary", bean.tabTitle);
        }
        params.putString("imageUrl", bean.imgUrl);
        params.putString("targetUrl", bean.wapUrl);
        // The app name sent with the share is read from the activity's resources.
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        params.putInt("cflag", 2);

        runQzoneShare(params);
    }

    /**
     * Follows the same Qzone flow as shareToQzone, but sends imageUrl as a string list and falls
     * back when the title is missing. An empty or null wapUrl is set to an empty string on the
     * passed bean itself, so the caller's object changes.
     */
    public void shareImageToQzone(ShareBean bean) {
        if (TextUtils.isEmpty(bean.wapUrl)) {
            bean.wapUrl = "";
        }

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Without a title the description (or tab title) is used as the title
        if (bean.shareConstructor != null) {
            if (!TextUtils.isEmpty(bean.shareConstructor.getShareTitleQQ())) {
                params.putString("title", bean.shareConstructor.getShareTitleQQ());
                params.putString("summary", bean.shareConstructor.getShareDescQQ());
            } else {
                params.putString("title", bean.shareConstructor.getShareDescQQ());
            }
        } else {
            if (!TextUtils.isEmpty(bean.title)) {
                params.putString("title", bean.title);
                params.putString("summary", bean.tabTitle);
            } else {
                params.putString("title", bean.tabTitle);
            }
        }
        params.putString("targetUrl", bean.wapUrl);
        String path = bean.imgUrl;
        final ArrayList<String> imgList = new ArrayList<>();
        // An empty or null imgUrl gives an empty list rather than a list that holds an empty
        // string.
        if (!TextUtils.isEmpty(path)) {
            imgList.add(path);
        }

        params.putStringArrayList("imageUrl", imgList);
        runQzoneShare(params);
    }
}

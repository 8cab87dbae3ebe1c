/*
 * Shows a plain list dialog whose item index picks the ShareUtils channel.
 */
package com.alvetia.shop.common.share;

import android.app.Activity;
import android.app.AlertDialog;

import com.alvetia.shop.data.bean.share.ShareBean;

/**
 * Lets the user pick the channel for a web page share; the pick goes to ShareUtils.shareToChannel.
 */
public class WebShareDialog {
    /**
     * The order must match the ShareUtils channel numbers: index 0 becomes "1", and so on up to
     * index 4, which becomes "5".
     */
    private static final String[] CHANNEL_NAMES = {"微信", "QQ", "微博", "QQ空间", "更多"};

    private final Activity activity;
    private ShareCallback callback;

    public WebShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void showShare(ShareBean bean) {
        new AlertDialog.Builder(activity)
                .setItems(CHANNEL_NAMES, (dialog, which) ->
                        ShareUtils.shareToChannel(activity, bean, String.valueOf(which + 1), callback))
                .show();
    }
}

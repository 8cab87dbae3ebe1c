/*
 * Reads the app's own package info once, in the constructor, and serves version code and name from
 * it. Static helpers also give the channel name, device model and OS release. When the package
 * lookup fails the info stays null, so getVersionCode returns Integer.MAX_VALUE and getVersionName
 * returns an empty string.
 */
package com.alvetia.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 获取app信息
 */
public class AppInfo {
     private PackageManager packageManager;
     private PackageInfo packageInfo = null;

    public AppInfo(Context context) {
        packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * ChannelUtil is asked first. If it finds nothing, the UMENG_CHANNEL meta-data value is turned
     * into text (an integer 1001 becomes "1001") and cached in ChannelUtil.channel, though not
     * saved to preferences. "own01" is the last fallback, so the result is never empty.
     */
    public static String getChannelName(Context context) {
        String channelName = ChannelUtil.getChannel(context);
        if (TextUtils.isEmpty(channelName)){
            String apkPath = null;
            try {
                Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                    apkPath = metaData.get("UMENG_CHANNEL") + "";
                    ChannelUtil.channel = apkPath;
                    channelName = apkPath;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
        if (TextUtils.isEmpty(channelName)) {
            channelName = "own01";
        }
        return channelName;
    }

    public  int getVersionCode() {
        int code = Integer.MAX_VALUE;
        if (packageInfo != null) {
            code = packageInfo.versionCode;
        }
        return code;
    }

    public  String getVersionName() {
        String versionName = "";
        if (packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}

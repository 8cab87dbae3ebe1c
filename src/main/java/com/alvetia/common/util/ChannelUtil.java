/*
 * Resolves the channel name from three sources in turn: the static channel field, a
 * SharedPreferences copy valid only for the versionCode it was saved under, and the first APK
 * entry under META-INF starting with alvetia_channel. A value found in the APK is saved together
 * with the current versionCode, so after an update the APK is scanned once more. The static field
 * is public and is also set by AppInfo.
 */
package com.alvetia.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取渠道名字
 *
 */
public class ChannelUtil {

    /**
     * 内存中缓存的渠道号
     */
    public static String channel;


    /**
     * 如果未找到渠道号, 返回空字符串
     */
    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    /**
     * 获取应用自定义渠道, 未找到时返回defaultChan
     */
    public static String getChannel(Context context, String defaultChan) {
        // 获取内存中缓存的channel
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // 从本地缓存里读取channel
        channel = readSavedChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // 从APK中读取渠道信息
        channel = readChannelFromApk(context, "alvetia_channel");
        if (!TextUtils.isEmpty(channel)) {
            saveChannel(context, channel);
            return channel;
        }

        // defaultChan is returned but not stored, while channel keeps the empty result, so the
        // next call searches again.
        return defaultChan;
    }

    /**
     * 获取缓存的channel
     */
    private static String readSavedChannel(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A failed versionCode lookup gives -1, which disables the saved copy; a saved version of
        // -1 means nothing was stored.
        int curVersion = getVersionCode(context);
        if (curVersion == -1) {
            return "";
        }

        // 获取存储的时候, 存的是哪个版本的version
        int savedVersion = sp.getInt("alvetia_channel_version", -1);
        if (savedVersion == -1) {
            // 之前没有存储channel
            return "";
        }

        // 当前版本发生了变化, 不能直接读取存储的channel
        if (curVersion != savedVersion) {
            return "";
        }

        return sp.getString("alvetia_channel", "");
    }

    /**
     * 保存渠道号及当前版本号
     */
    private static void saveChannel(Context context, String channelName) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("alvetia_channel", channelName); // 存渠道号
        edit.putInt("alvetia_channel_version", getVersionCode(context)); // 把当前版本也存下去
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply(); // 提交修改
    }

    /**
     * 获取版本code, 失败时返回-1
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * 从apk的META-INF中获取渠道号
     */
    private static String readChannelFromApk(Context context, String prefix) {
        String start = "META-INF/" + prefix;

        String key = "";

        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the installed base APK, opened as a zip to list its entries
            // without extracting them.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Only the first matching entry in zip order is used; an IOException leaves key
                // empty.
                if (entryName.startsWith(start)) {
                    key = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 有异常, 也要保证关闭流
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns everything after the first underscore of the entry name, e.g.
        // "META-INF/alvetia_channel_abc" gives "channel_abc". A name with no underscore, or no
        // match at all (key empty), gives an empty string.
        String[] split = key.split("_");
        return split.length >= 2 ? key.substring(split[0].length() + 1) : "";
    }

}

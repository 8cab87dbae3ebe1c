/*
 * Builds the options object for the IM SDK: storage path, attachment preloading, read receipts,
 * async init, the custom notifier and a status-bar notification config. Each createOptions call
 * returns a new options object, but all of them share one static CustomNotifierImpl.
 */
package com.alvetia.shop.message;

import android.graphics.Color;

import com.alvetia.common.PathConfig;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.LoadingActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;

/**
 * 配置 NIM SDK 的 options 属性
 * */
public class SdkOptionsFactory {

    private static MessageNotifierCustomization notifierCustomization = new CustomNotifierImpl();

    /**
     * 初始化IM配置文件信息
     * */
    public static SDKOptions createOptions() {
        SDKOptions options = new SDKOptions();

        configureStatusBar(options);

        options.sdkStorageRootPath = PathConfig.nimDir;
        // 启用附件预下载
        options.preloadAttach = true;

        // 缩略图尺寸为屏幕宽度的一半
        options.thumbnailSize = DensityUtils.screenWidth / 2;

        // 开启会话已读回执
        options.sessionReadAck = true;
        // 开启动图缩略图
        options.animatedImageThumbnailEnabled = true;

        // 异步初始化 SDK
        options.asyncInitSDK = true;

        options.reducedIM = false;
        // 不检查 Manifest 配置
        options.checkManifestConfig = false;
        // 开启群消息已读回执
        options.enableTeamMsgAck = true;
        // 撤回消息计入未读数
        options.shouldConsiderRevokedMessageUnreadCount = true;

        options.messageNotifierCustomization = notifierCustomization;
        return options;
    }

    // 配置状态栏通知
    private static void configureStatusBar(SDKOptions options) {
        // When nothing is cached, the freshly built config is used as is.
        StatusBarNotificationConfig sbc = createStatusBarConfig();
        AppPreferences sharedPreferences = AppPreferences.getInstance(ApplicationManager.appContext);

        StatusBarNotificationConfig inCache = sharedPreferences.getStatusBarConfig();
        // 优先使用缓存的配置
        if (inCache == null) {
            inCache = sbc;
        } else {
            // 狀態欄進入定向類字段，每次啟動必須更新
            inCache.notificationEntrance = sbc.notificationEntrance;
            inCache.notificationFolded = sbc.notificationFolded;
        }
        // The freshly built config, not the merged one, is what gets written back to preferences.
        sharedPreferences.setStatusBarConfig(sbc);
        // 更新配置
        options.statusBarNotificationConfig = inCache;
    }

    // 构建 StatusBar 开启参数
    private static StatusBarNotificationConfig createStatusBarConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = LoadingActivity.class; // 點擊通知欄跳轉到該Activity
        config.notificationSmallIconId = R.mipmap.ic_notification;
        // The sound is a resource URI pointing into this package's raw folder.
        config.notificationSound = "android.resource://com.alvetia.shop/raw/msg";

        // The LED blinks green, on for 1000 ms and off for 1500 ms, and vibration is off.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.vibrate = false;
        return config;
    }
}

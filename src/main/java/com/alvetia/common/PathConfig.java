package com.alvetia.common;

import android.os.Environment;

/**
 * These constants are computed once, when the interface is first used. Every directory below
 * storageRoot ends with "/", for example tempDir = storageRoot + "/alvetia/.temp/". Nothing here
 * creates the directories.
 */
public interface PathConfig {
    /**
     * 获取SD卡根目录
     *
     */
    String storageRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * 系统目录
     */
    String systemDir = PathConfig.storageRoot + "/system/";

    /**
     * 应用目录
     */
    String appDir = PathConfig.storageRoot + "/alvetia/";

    /**
     * 临时目录
     */
    String tempDir = PathConfig.appDir + ".temp/";

    /**
     * 分享
     */
    String shareDir = PathConfig.tempDir + "share/";


    /**
     * 图片
     */
    String imageDir = PathConfig.tempDir + "image/";


    /**
     * 头像
     */
    String avatarDir = PathConfig.tempDir + "avatar/";

    /**
     * 截图
     */
    String shotDir = PathConfig.appDir + "shot/";

    String nimDir = PathConfig.appDir + "nim/";
}

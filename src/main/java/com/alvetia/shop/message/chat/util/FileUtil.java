/*
 * Strips the extension from a file name.
 */
package com.alvetia.shop.message.chat.util;

/**
 * 文件名处理
 */
public class FileUtil {

    /**
     * 去掉扩展名
     */
    public static String getFileNameNoEx(String filename) {
        if (filename != null) {
            // Only the last dot counts: "a.b.jpg" gives "a.b", and ".nomedia" gives an empty
            // string.
            int dot = filename.lastIndexOf('.');
            if (dot > -1) {
                return filename.substring(0, dot);
            }
        }
        // Null and names without a dot come back unchanged.
        return filename;
    }
}

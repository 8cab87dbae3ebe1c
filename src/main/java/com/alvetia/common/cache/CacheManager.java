/*
 * Keeps strings in one private SharedPreferences file, each paired with an absolute expiry time
 * stored under key + "_expire". put writes both entries in one apply, getString checks the expiry
 * before reading, and remove deletes both entries together. getInstance builds one shared instance
 * from the application context.
 */
package com.alvetia.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 字符串缓存，保存在 "CacheManager" 偏好文件中，重启后仍在。put 的 timeMillis 是保存时长：
 * 超过 保存时刻 + timeMillis 后读到 null，并删除该项。
 */
public class CacheManager {

    private static CacheManager instance;

    private SharedPreferences preferences;

    private CacheManager(Context context) {
        preferences = context.getSharedPreferences("CacheManager", Context.MODE_PRIVATE);
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the long-lived singleton from holding on to an
            // Activity.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 读取缓存，没有或已过期时返回 null
     */
    public String getString(String key) {
        // A missing expiry reads as 0 and is treated as never expiring. Example: put at 1000 ms
        // with timeMillis 500 stores 1500, so a read at 1501 removes the entry and returns null.
        long expireAt = preferences.getLong(key + "_expire", 0);
        if (expireAt != 0 && System.currentTimeMillis() > expireAt) {
            remove(key);
            return null;
        }
        return preferences.getString(key, null);
    }

    public void put(String key, String value, long timeMillis) {
        preferences.edit().putString(key, value)
                .putLong(key + "_expire", System.currentTimeMillis() + timeMillis).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).remove(key + "_expire").apply();
    }
}

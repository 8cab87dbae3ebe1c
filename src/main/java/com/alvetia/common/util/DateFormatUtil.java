/*
 * Formats a millisecond timestamp with a pattern, in the device's default locale and time zone.
 */
package com.alvetia.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateFormatUtil {

    /**
     * 按 pattern 格式化毫秒时间，如 format(t, "yyyyMMdd") 得 "20240131"
     */
    public static String format(long timeMillis, String pattern) {
        // A fresh SimpleDateFormat per call means no formatter instance, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}

/*
 * Formats message timestamps relative to the device's current date, and turns second counts into
 * clock-style durations.
 */
package com.alvetia.shop.message.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示
 */
public class TimeUtil {

    /**
     * 今天显示“时:分”，昨天显示“昨天”，今年显示“月日”，更早显示“年/月/日”；abbreviate 为 false 时再加上“时:分”
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        // Calendar and SimpleDateFormat both use the device's default time zone here.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        // add rolls across the year boundary, so on the first day of a year, yesterday is the last
        // day of the previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        if (sameDay(target, current)) {
            // Today ignores abbreviate and returns only "HH:mm".
            return time;
        } else if (sameDay(target, yesterday)) {
            day = "昨天";
        } else if (target.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(date);
        }
        // With abbreviate false the time is appended after a space, giving "昨天 HH:mm" for
        // yesterday.
        return abbreviate ? day : day + " " + time;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Compares the year as well as the day of year, so the same day-of-year in another year
        // never matches.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 秒数显示为“分:秒”，满一小时为“时:分:秒”
     */
    public static String secToTime(int time) {
        // Zero or a negative count returns "00:00".
        if (time <= 0) {
            return "00:00";
        }
        // For example, 3725 seconds gives minute 62 and second 5. Since 62 is not under 60, hour
        // becomes 1 and the result is "01:02:05".
        int minute = time / 60;
        int second = time % 60;
        if (minute < 60) {
            return twoDigits(minute) + ":" + twoDigits(second);
        }
        int hour = minute / 60;
        // More than 99 hours is capped at "99:59:59". Exactly 99 hours still formats normally.
        if (hour > 99) {
            return "99:59:59";
        }
        return twoDigits(hour) + ":" + twoDigits(minute % 60) + ":" + twoDigits(second);
    }

    private static String twoDigits(int value) {
        // Pads single digits with a leading zero; 100 and above keep all their digits.
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}

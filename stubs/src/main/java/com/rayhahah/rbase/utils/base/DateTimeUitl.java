/** Stand-in for rbase's DateTimeUitl (author's base library, not served): formats Unix-second stamps and day offsets. */
package com.rayhahah.rbase.utils.base;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

public class DateTimeUitl {

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    public static String getOldDate(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    public static String getFutureFromTarget(String date) {
        return LocalDate.parse(date).plusDays(1).toString();
    }

    public static String getStrTime(String seconds) {
        return format("yyyy-MM-dd HH:mm:ss", Long.parseLong(seconds));
    }

    public static String getStrTimeService(String seconds) {
        return format("yyyy-MM-dd HH:mm", Long.parseLong(seconds));
    }

    public static String getStrHourTime(String seconds) {
        return format("HH:mm", Long.parseLong(seconds));
    }

    public static String getStrYear(String seconds) {
        return format("yyyy-MM-dd", Long.parseLong(seconds));
    }

    public static String getStrMoneyTime(String seconds) {
        return format("yyyy-MM-dd HH:mm", Long.parseLong(seconds));
    }

    public static String stampToTime(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    public static String stampToTimer(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    public static String toTimeFullString(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    public static long getDatePoor(long end, long now) {
        return (end - now) * 1000;
    }

    public static long getDateTimePoor(long end, long now) {
        return getDatePoor(end, now);
    }

    public static String getDateDayPoor(long now, long then) {
        long s = now - then;
        if (s >= 86400) return s / 86400 + "天前";
        if (s >= 3600) return s / 3600 + "小时前";
        if (s >= 60) return s / 60 + "分钟前";
        return "刚刚";
    }

    public static String timeConversion(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}

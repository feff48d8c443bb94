/** Stand-in for old utilcode's TimeUtils (not served): times as "yyyy-MM-dd HH:mm:ss". */
package com.blankj.utilcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowTimeString() {
        return new SimpleDateFormat(PATTERN).format(new Date());
    }

    public static long getTimeSpanByNow(String time, ConstUtils.TimeUnit unit) {
        try {
            long then = new SimpleDateFormat(PATTERN).parse(time).getTime();
            return Math.abs(System.currentTimeMillis() - then) / unit.millis;
        } catch (ParseException e) {
            return -1;
        }
    }
}

package com.wellaza.yuesha.utils;

import android.os.SystemClock;

/** 防止按钮连续点击：距上次有效点击不足 500ms 时返回 true */
public class ButtonUtil {
    private static long last = -1000;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - last < 500) return true;
        last = now;
        return false;
    }
}

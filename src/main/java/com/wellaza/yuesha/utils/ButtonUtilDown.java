package com.wellaza.yuesha.utils;

import android.os.SystemClock;

/** 与 ButtonUtil 相同，但使用独立的计时 */
public class ButtonUtilDown {
    private static long last = -1000;

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - last < 500) return true;
        last = now;
        return false;
    }
}

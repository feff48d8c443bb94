package cc.shinichi.library;

import android.os.SystemClock;

/** Stand-in for the BigImageViewer fork's ButtonUtil (not served): true when the previous accepted click was under 500 ms ago. */
public final class ButtonUtil {
    private static long lastClickTime = -1000;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        if (delta > 0 && delta < 500) return true;
        lastClickTime = time;
        return false;
    }
}

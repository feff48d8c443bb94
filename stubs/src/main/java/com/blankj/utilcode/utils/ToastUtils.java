/** Stand-in for old utilcode's ToastUtils (not served): toasts from any thread. */
package com.blankj.utilcode.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToastSafe(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToastSafe(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(Utils.getContext(), text, duration).show());
    }
}

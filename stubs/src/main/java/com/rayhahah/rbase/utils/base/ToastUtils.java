/** Stand-in for rbase's ToastUtils (author's base library, not served): short toasts at a settable gravity. */
package com.rayhahah.rbase.utils.base;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rayhahah.rbase.RBase;

public class ToastUtils {

    private static int gravity = -1, xOffset, yOffset;

    public static void showShort(CharSequence text) {
        Toast toast = Toast.makeText(RBase.app, text, Toast.LENGTH_SHORT);
        if (gravity != -1) toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showShortSafe(CharSequence text) {
        new Handler(Looper.getMainLooper()).post(() -> showShort(text));
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }
}

/** Stand-in for TUIKit's ToastUtil: a short toast in the application context. */
package com.tencent.qcloud.tuicore.util;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        Toast.makeText(ActivityThread.currentApplication(), message, Toast.LENGTH_SHORT).show();
    }
}

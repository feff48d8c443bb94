/** Stand-in for Alibaba real-person verification (no camera/cloud): answers AUDIT_NOT on the main thread unless a test set nextResult (used once). */
package com.alibaba.security.realidentity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPVerify {
    public static RPResult nextResult = RPResult.AUDIT_NOT;

    public static void init(Context context) {
    }

    public static void startByNative(Context context, String token, RPEventListener listener) {
        RPResult r = nextResult;
        nextResult = RPResult.AUDIT_NOT;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(r, String.valueOf(r.code),
                r == RPResult.AUDIT_PASS ? "verified" : "not verified"));
    }
}

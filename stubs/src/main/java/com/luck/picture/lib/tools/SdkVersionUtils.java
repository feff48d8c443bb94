package com.luck.picture.lib.tools;

import android.os.Build;

/** Stand-in for PictureSelector v2's SdkVersionUtils (not served in this API). */
public final class SdkVersionUtils {
    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}

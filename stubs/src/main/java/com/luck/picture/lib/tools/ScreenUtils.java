package com.luck.picture.lib.tools;

import android.content.Context;

/** Stand-in for PictureSelector v2's ScreenUtils (not served in this API). */
public final class ScreenUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/** Stand-in for old utilcode's Utils (com.blankj.utilcode.utils, not served): holds the application context. */
package com.blankj.utilcode.utils;

import android.content.Context;

public class Utils {

    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

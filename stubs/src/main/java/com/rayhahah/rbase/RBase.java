/** Stand-in for the rbase library's start-up (author's base library, not served): holds the application context. */
package com.rayhahah.rbase;

import android.content.Context;

public class RBase {

    public static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }
}

/** Stand-in for the RPSDK's logger: writes to Android's log. */
package com.alibaba.security.common.log;

import android.util.Log;

public class RPLogging {
    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
}

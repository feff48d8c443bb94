/** Stand-in for rbase's RLog (author's base library, not served): logs errors. */
package com.rayhahah.rbase.utils.useful;

import android.util.Log;

public class RLog {

    public static void e(Throwable t) {
        Log.e("RLog", String.valueOf(t.getMessage()), t);
    }
}

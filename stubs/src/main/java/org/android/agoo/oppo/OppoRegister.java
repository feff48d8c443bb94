/** Stand-in for Umeng's OPPO push channel (no push server): registration does nothing. */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}

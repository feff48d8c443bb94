/** Stand-in for Umeng's vivo push channel (no push server): registration does nothing. */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}

/** Stand-in for Umeng's Huawei push channel (no push server): registration does nothing. */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    public static void register(Application application) {
    }
}

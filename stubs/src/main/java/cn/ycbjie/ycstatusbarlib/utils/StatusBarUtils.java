/** Stand-in for YCStatusBar's StatusBarUtils (not served): dark status bar icons. */
package cn.ycbjie.ycstatusbarlib.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    public static void StatusBarLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

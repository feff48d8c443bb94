/** Stand-in for Umeng U-Link (no attribution server): links and install parameters are never reported. */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
    }
}

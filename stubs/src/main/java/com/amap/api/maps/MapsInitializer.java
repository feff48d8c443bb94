/** Stand-in for the AMap 3D map SDK's MapsInitializer (no map engine): the privacy consent calls have nothing to unlock. */
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}

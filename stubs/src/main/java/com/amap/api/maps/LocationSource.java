/** Stand-in for the AMap 3D map SDK's LocationSource: the app supplies the my-location fixes (AMapLocation) to the map. */
package com.amap.api.maps;

import com.amap.api.location.AMapLocation;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(AMapLocation location);
    }
}

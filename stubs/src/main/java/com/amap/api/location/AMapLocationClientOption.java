/** Stand-in for the AMap location SDK's AMapLocationClientOption: plain options (every report is a single fix). */
package com.amap.api.location;

public class AMapLocationClientOption {
    private AMapLocationMode locationMode;
    private boolean onceLocation;
    private AMapLocationPurpose locationPurpose;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        locationPurpose = purpose;
    }

    public enum AMapLocationMode {Hight_Accuracy}

    public enum AMapLocationPurpose {SignIn}
}

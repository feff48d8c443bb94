/** Stand-in for the AMap location SDK's AMapLocation: a fix plus the region of the nearest place of the stand-in place list; plain fields (not an android.location.Location, whose Bundle field Gson can't reflect on JDK 17) so SPUtils can Gson it. */
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.Places;

public class AMapLocation {
    private double latitude, longitude;
    private String province, city, cityCode;
    private int errorCode;
    private String errorInfo = "success";

    AMapLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        String[] p = Places.nearest(latitude, longitude);
        province = p[Places.PROVINCE];
        city = p[Places.CITY];
        cityCode = p[Places.CITY_CODE];
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo;
    }
}

/** Stand-in for the AMap search SDK's DistrictSearchQuery: how many levels below the country to return. */
package com.amap.api.services.district;

public class DistrictSearchQuery {
    int subDistrict = 1;

    public void setSubDistrict(int levels) {
        subDistrict = levels;
    }

    public void setShowBoundary(boolean show) {
    }
}

/** Stand-in for the AMap search SDK's DistrictItem: a province, city or district with its sub-districts. */
package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem {
    private String name;
    private final String citycode;
    final List<DistrictItem> subDistrict = new ArrayList<>();

    DistrictItem(String name, String citycode) {
        this.name = name;
        this.citycode = citycode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCitycode() {
        return citycode;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}

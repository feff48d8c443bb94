/*
 * Holds a city's type, name, longitude and latitude as public strings; the no-argument constructor
 * leaves all four null for later assignment.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

/**
 * 类说明：城市列表bean
 */
public class CityType {
    public String cityType;
    public String cityName;
    public String cityLongitude; //经度
    public String cityLatitude; //纬度

    public CityType(String cityType, String cityName, String cityLongitude, String cityLatitude) {
        this.cityType = cityType;
        this.cityName = cityName;
        this.cityLongitude = cityLongitude;
        this.cityLatitude = cityLatitude;
    }

    public CityType() {
    }
}

package com.wellaza.yuesha.view.activity.homeactivity.bean;

import java.io.Serializable;

public class CityEntity implements Serializable {
    private String name;
    private String key;
    private String pinyin;
    private String cityCode;
    public CityEntity() {}
    public CityEntity(String name, String key, String pinyin, String cityCode) { this.name = name; this.key = key; this.pinyin = pinyin; this.cityCode = cityCode; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
}

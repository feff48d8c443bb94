package com.wellaza.yuesha.view.activity.enteractivity.bean;

public class EnterScopeCheckEntity {
    private String text;
    private String longitude;
    private String latitude;
    public EnterScopeCheckEntity(String text, String longitude, String latitude) { this.text = text; this.longitude = longitude; this.latitude = latitude; }
    public String getText() { return text; }
    public String getLongitude() { return longitude; }
    public String getLatitude() { return latitude; }
}

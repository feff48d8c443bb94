/*
 * Holds an intent type code, a user address id and a distance, all set by the constructor and
 * readable or replaceable through plain getters and setters.
 */
package com.wellaza.yuesha.view.activity.homeactivity.bean;

/**
 * 类说明：地址变化bean
 */
public class ChangeAddressBean {

    private int typeIntent;
    private int getUseraddressId;
    private double distance;

    public ChangeAddressBean(int typeIntent, int getUseraddressId, double distance) {
        this.typeIntent = typeIntent;
        this.getUseraddressId = getUseraddressId;
        this.distance = distance;
    }

    public int getTypeIntent() {
        return typeIntent;
    }

    public void setTypeIntent(int typeIntent) {
        this.typeIntent = typeIntent;
    }

    /**
     * The accessor name adds get to a field that already starts with get, so callers use
     * getGetUseraddressId; nothing here checks the id or the distance.
     */
    public int getGetUseraddressId() {
        return getUseraddressId;
    }

    public void setGetUseraddressId(int getUseraddressId) {
        this.getUseraddressId = getUseraddressId;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}

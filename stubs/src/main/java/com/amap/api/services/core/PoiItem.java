/** Stand-in for the AMap search SDK's PoiItem: a place of the stand-in place list, which has no photos or phone numbers (Parcelable). */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

public class PoiItem implements Parcelable {
    private final String id, title, snippet;
    private final LatLonPoint point;
    String provinceName, cityName, adName, typeCode, typeDes;
    int distance = -1;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.id = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public int getDistance() {
        return distance;
    }

    public String getTel() {
        return "";
    }

    public List<Photo> getPhotos() {
        return new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{id, title, snippet, provinceName, cityName, adName, typeCode, typeDes});
        out.writeDouble(point.getLatitude());
        out.writeDouble(point.getLongitude());
        out.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            PoiItem item = new PoiItem(s[0], new LatLonPoint(in.readDouble(), in.readDouble()), s[1], s[2]);
            item.provinceName = s[3];
            item.cityName = s[4];
            item.adName = s[5];
            item.typeCode = s[6];
            item.typeDes = s[7];
            item.distance = in.readInt();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}

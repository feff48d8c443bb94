package com.wellaza.yuesha.utils;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.rayhahah.rbase.RBase;
import com.rayhahah.rbase.utils.useful.SPManager;

/** 高德单次定位；成功时保存 longitude / latitude / ys_city */
public class LocationUtils {
    private static final LocationUtils INSTANCE = new LocationUtils();

    public interface onLocationListener {
        void getPosition(AMapLocation aMapLocation);

        void getErrorPosition(String locationDetail);
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public void startLocalService(onLocationListener listener) {
        try {
            AMapLocationClient client = new AMapLocationClient(RBase.app);
            client.setLocationOption(new AMapLocationClientOption()
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy).setOnceLocation(true));
            client.setLocationListener(location -> {
                client.onDestroy();
                if (location != null && location.getErrorCode() == 0) {
                    SPManager sp = SPManager.get();
                    sp.putString("longitude", String.valueOf(location.getLongitude()));
                    sp.putString("latitude", String.valueOf(location.getLatitude()));
                    sp.putString("ys_city", location.getCity());
                    listener.getPosition(location);
                } else {
                    listener.getErrorPosition(location == null ? "" : location.getLocationDetail());
                }
            });
            client.startLocation();
        } catch (Exception e) {
            listener.getErrorPosition(e.getMessage());
        }
    }
}

// Stand-in for AMap's location SDK (com.amap.api.location), which needs Gaode's servers: it takes
// the device's last known location from Android's LocationManager and resolves the nearest city of
// the stand-in data (stubs/amap-data.json), answering the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import stub.amap.AmapData;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, unlike in AMap's client, which applies it.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Answers once per call from the last known fix, whereas AMap's client keeps locating at
     * intervals unless onceLocation is set.
     */
    public void startLocation() {
        handler.post(() -> {
            if (listener != null) listener.onLocationChanged(locate());
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    private AMapLocation locate() {
        AMapLocation result = new AMapLocation();
        Location fix;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            result.setErrorCode(12);
            result.setErrorInfo("缺少定位权限");
            return result;
        }
        if (fix == null) {
            result.setErrorCode(13);
            result.setErrorInfo("定位失败，没有可用的位置");
            return result;
        }
        AmapData.City nearest = null;
        float best = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (AmapData.City city : AmapData.get().cities) {
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(), city.lat, city.lon, distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = city;
            }
        }
        result.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        result.setProvince(nearest.province);
        result.setCity(nearest.name);
        result.setDistrict(nearest.district);
        result.setCityCode(nearest.citycode);
        result.setAdCode(nearest.adcode);
        return result;
    }
}

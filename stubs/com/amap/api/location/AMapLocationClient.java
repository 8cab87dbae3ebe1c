// Stand-in for AMap location's AMapLocationClient (a device): startLocation() reports one fix, on the
// main thread, whose latitude, longitude, address and adcode come from the system properties amap.lat,
// amap.lng, amap.address and amap.adcode; without a usable amap.lat/amap.lng it reports error code 12.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** No position available. */
    private static final int ERROR_NO_FIX = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readFix() {
        AMapLocation location = new AMapLocation("amap");
        try {
            location.setLatitude(Double.parseDouble(System.getProperty("amap.lat")));
            location.setLongitude(Double.parseDouble(System.getProperty("amap.lng")));
        } catch (NullPointerException | NumberFormatException e) {
            location.setErrorCode(ERROR_NO_FIX);
            return location;
        }
        location.setAddress(System.getProperty("amap.address", ""));
        location.setAdCode(System.getProperty("amap.adcode", ""));
        return location;
    }
}

/*
 * Takes one AMap location fix and reports it two ways: to an optional one-shot callback and to a
 * server request whose answer LocationReportCallback stores. getInstance keeps a single instance
 * built on the application context, and its constructor configures the client with this object as
 * listener. startLocation triggers a fix; onLocationChanged stops the client on success, forwards
 * the coordinates and sends the request. release destroys the client and clears the instance so
 * the next getInstance builds a fresh one.
 */
package com.alvetia.shop.price;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.LocationBean;

import java.util.HashMap;
import java.util.Map;

public class LocationHelper implements AMapLocationListener {

    private static LocationHelper instance;

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient;
    Context context;

    private LocationHelper(Context context) {
        this.context = context;
        initClient();
    }

    public interface LocationCallback {
        void onSuccess(double lat, double lng, String address);
    }

    private LocationCallback callback;

    public static LocationHelper getInstance(Context context) {
        // Storing the application context keeps the shared instance from holding on to an
        // Activity.
        if (instance == null) instance = new LocationHelper(context.getApplicationContext());
        return instance;
    }

    public static void release() {
        // stopLocation destroys and nulls the client, and startLocation skips a null client, so
        // only a new instance from getInstance can locate again.
        if (instance != null) instance.stopLocation();
        instance = null;
    }

    /**
     * Requests a single fix per start, with the address included in the result so
     * onLocationChanged can pass it to the callback.
     */
    private void initClient() {
        locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        option.setWifiActiveScan(false);
        option.setMockEnable(false);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
    }

    /**
     * Sends the coordinates, plus the area code when non-empty, as GET parameters;
     * LocationReportCallback keeps the same coordinates so it can store them next to the area name
     * the server returns.
     */
    public void requestAddress(double latitude, double longitude, String adCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lat", String.valueOf(latitude));
        params.put("lng", String.valueOf(longitude));
        if (!TextUtils.isEmpty(adCode))
            params.put("adcode", adCode);
        RequestFactory.sendGetRequest("", context, "https://api.shop.example/api/location", params, LocationBean.class,
                new LocationReportCallback(this,latitude,longitude));
    }

    /**
     * The reason argument is not read; any callback set earlier stays pending.
     */
    public void startLocation(String reason) {
        if (locationClient != null) locationClient.startLocation();
    }

    /**
     * Replaces any pending callback; it is cleared after its first successful delivery.
     */
    public void startLocation(String reason, LocationCallback callback) {
        this.callback = callback;
        if (locationClient != null) locationClient.startLocation();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    // 定位信息回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or a non-zero error code is ignored, so a pending callback stays set and
        // no request is sent.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            try {
                // If release has already nulled the client, the exception here is caught and
                // printed so the callback and request still run.
                locationClient.stopLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String address = aMapLocation.getAddress();
            double longitude = aMapLocation.getLongitude();
            double latitude = aMapLocation.getLatitude();
            String adCode = aMapLocation.getAdCode();

            if (callback != null) {
                // Cleared right after delivery so a later fix does not call it again.
                callback.onSuccess(latitude, longitude, address);
                callback = null;
            }

            requestAddress(latitude, longitude, adCode);
        }
    }

}

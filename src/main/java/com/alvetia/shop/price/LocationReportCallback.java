/*
 * Receives the server's answer to LocationHelper's location request. On success with a body it
 * stores the coordinates it was created with together with the returned area name in
 * DeviceInfoStore, and sets the user location to the area code when that is non-empty. The async
 * hook and the error handler do nothing.
 */
package com.alvetia.shop.price;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.DeviceInfoStore;
import com.alvetia.shop.data.bean.LocationBean;

class LocationReportCallback extends RequestFactory.BeanCallback<LocationBean> {

    final LocationHelper owner;
    final double latitude, longitude;

    LocationReportCallback(LocationHelper owner, double latitude, double longitude) {
        this.owner = owner;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onAsyncResponse(LocationBean response) {

    }

    @Override
    public void onResponse(LocationBean response) {
        super.onResponse(response);
        if (response.isSuccess() && response.body != null) {
            DeviceInfoStore deviceInfoStore = DeviceInfoStore.getInstance(owner.context);
            // Coordinates are stored as their String.valueOf text, so 31.23 is saved as "31.23".
            deviceInfoStore.saveAddress(String.valueOf(latitude), String.valueOf(longitude), response.body.area_name);
            if (!TextUtils.isEmpty(response.body.area_code))
                deviceInfoStore.setUserLocation(response.body.area_code);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

/*
 * Handles the static-config response. On a successful reply that has a body, it first records the
 * request date. It then saves the image config, the update stamp and the group values only when
 * the server's stamp differs from the stored one. Errors are ignored and leave the date unset, so
 * StaticConfigLoader sends the request again on its next call.
 */
package com.alvetia.shop.config;

import android.content.Context;

import com.android.volley.VolleyError;

import com.alvetia.common.cache.PicScaleCache;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.StaticConfigBean;

final class StaticConfigCallback extends RequestFactory.BeanCallback<StaticConfigBean> {
    final AppPreferences prefs;
    final String date;
    final Context context;

    StaticConfigCallback(AppPreferences prefs, String date, Context context) {
        this.prefs = prefs;
        this.date = date;
        this.context = context;
    }

    @Override
    public void onResponse(StaticConfigBean response) {
        super.onResponse(response);
        if (response.isSuccess()) {
            if (response.body != null) {
                prefs.setStaticConfigTime(date);
                // Example: a stored stamp of 5 and a response stamp of 5 skip the block; a
                // response stamp of 6 saves all three.
                if (prefs.getStaticConfigLastUpdateTime() != response.body.update) {
                    PicScaleCache.getInstance().saveImgConfig(context, response.body.beanToGson());
                    prefs.setStaticConfigLastUpdateTime(response.body.update);
                    prefs.setGroupConfig(response.body.join_grp_coin, response.body.join_grp_btn, response.body.create_grp_btn);
                }
            }
        }
    }

    @Override
    public void onAsyncResponse(StaticConfigBean response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}

/*
 * Fetches the remote static config unless a fetch has already succeeded today, and hands the
 * result to StaticConfigCallback.
 */
package com.alvetia.shop.config;

import android.content.Context;
import android.text.TextUtils;

import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.util.DateFormatUtil;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.StaticConfigBean;

import java.util.HashMap;

public class StaticConfigLoader {

    public static void loadStaticConfig(Context context) {
        final AppPreferences prefs = AppPreferences.getInstance(context);
        String staticConfigTime = prefs.getStaticConfigTime();
        String today = DateFormatUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        // Dates compare as yyyyMMdd strings. Before any success the stored date is empty and never
        // matches, so the request is sent.
        if (TextUtils.equals(today, staticConfigTime)) {
            return;
        }
        // The date passed in is stored only after a successful response.
        RequestFactory.sendGetRequest("",
                context,
                "https://static.config.example/client/config.json",
                new HashMap<String, String>(),
                StaticConfigBean.class,
                new StaticConfigCallback(prefs, today, context));
    }
}

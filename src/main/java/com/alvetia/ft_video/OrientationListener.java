/*
 * Turns raw device angles from OrientationEventListener into calls on OrientationManager. Each
 * reading first refreshes the system auto-rotate setting. It then maps the angle to portrait,
 * landscape or reverse landscape and calls the matching manager method, subject to a one-second
 * gap measured from the manager's lastChangeTime.
 */
package com.alvetia.ft_video;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

class OrientationListener extends OrientationEventListener {
    final OrientationManager manager;
    final Context context;

    /**
     * Sensor events are registered on context, and the rotation setting is read through
     * settingsContext; OrientationManager passes the same context for both.
     */
    OrientationListener(OrientationManager manager, Context context, int rate, Context settingsContext) {
        super(context, rate);
        this.manager = manager;
        this.context = settingsContext;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        try {
            // If the setting is missing, rotationSetting keeps its previous value, which starts at
            // 0 and so keeps rotation off.
            manager.rotationSetting = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // 设置了禁止随着屏幕方向而旋转屏幕
        if (manager.rotationSetting == 0) return;

        // 正常方向
        if (orientation >= 300 || (orientation >= 0 && orientation <= 30)) {
            //限制1秒内只能旋转一次
            if (System.currentTimeMillis() - manager.lastChangeTime <= 1000) return;
            // A device lying flat reports -1, which is kept out of this portrait band.
            manager.exitToPortrait();
        }
        //横向（正）
        else if (orientation >= 260 && orientation <= 280) {
            //限制1秒内只能旋转一次
            if (System.currentTimeMillis() - manager.lastChangeTime <= 1000) return;
            manager.enterLandscape();
        }
        //横向（反）
        else if (orientation >= 70 && orientation <= 90) {
            //限制1秒内只能旋转一次
            if (System.currentTimeMillis() - manager.lastChangeTime <= 1000) return;
            manager.enterReverseLandscape();
        } else {
            return;
        }
        // Only angles in one of the three bands reach this line, and the time is stamped after the
        // manager call, so a reading the manager ignores still starts a new one-second wait.
        manager.lastChangeTime = System.currentTimeMillis();
    }
}

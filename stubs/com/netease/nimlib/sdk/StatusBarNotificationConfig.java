// Stand-in for the NIM SDK's StatusBarNotificationConfig: status-bar notification settings (kept,
// not acted on).
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public boolean ring;
    public String notificationSound;
    public boolean vibrate;
    public int ledARGB;
    public int ledOnMs;
    public int ledOffMs;
    public boolean downTimeToggle;
    public String downTimeBegin;
    public String downTimeEnd;
    public boolean hideContent;
    public boolean titleOnlyShowAppName;
    public boolean notificationFolded;
    public int notificationSmallIconId;
    public Class<? extends Activity> notificationEntrance;
}

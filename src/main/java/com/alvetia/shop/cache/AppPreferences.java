/*
 * Stores small app state in one shared-preferences file: product video progress, privacy and tips
 * flags, daily config dates, group config, an invite code, and the notification settings as a JSON
 * string. Each instance opens the file and creates one editor that every setter reuses. Most
 * setters put a single key and commit synchronously, while the notification config is written with
 * apply. Getters read straight from the preferences object and fall back to empty strings, zero or
 * false, except the join-group flag, which defaults to true. No values are cached in fields, so
 * every read goes to the preferences object.
 */
package com.alvetia.shop.cache;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alvetia.shop.ApplicationManager;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import org.json.JSONObject;

/**
 * Wrapper over the AlveTiaPFSimple preferences file. Most setters commit synchronously, one key at
 * a time.
 */
public class AppPreferences {

    private SharedPreferences preferences;
    /**
     * One editor per instance, reused by all setters. A commit writes every put made since the
     * last commit, which lets setGroupConfig store three keys at once.
     */
    private SharedPreferences.Editor editor;

    @SuppressLint({"CommitPrefEdits", "WrongConstant"})
    private AppPreferences(Context context) {
        preferences = context.getSharedPreferences("AlveTiaPFSimple", Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    /**
     * A null context falls back to the context held by ApplicationManager; otherwise the
     * application context of the passed context is used rather than the context itself. A new
     * wrapper, with a new editor, is built on every call.
     */
    public static AppPreferences getInstance(Context context) {
        if (context == null) {
            return new AppPreferences(ApplicationManager.appContext);
        }

        return new AppPreferences(context.getApplicationContext());
    }

    /**
     * Counts app opens only after the privacy flag has been stored as true, and stops at 10: a
     * stored 9 becomes 10, while a stored 10 is left as it is with no write.
     */
    public void incrementOpenTimes() {
        if (!isShowPrivacy()) {
            return;
        }
        int openTime = getOpenTime();
        if (openTime >= 10) {
            return;
        }
        editor.putInt("OpenTime", ++openTime);
        editor.commit();
    }

    public int getOpenTime() {
        return preferences.getInt("OpenTime", 0);
    }

    public int getProductPlayTime() {
        return preferences.getInt("ProductPlayTime", 0);
    }

    public void setProductPlayTime(int time) {
        editor.putInt("ProductPlayTime", time);
        editor.commit();
    }

    public void setProductVideoDoneDate(String date) {
        editor.putString("ProductVideoDoneDate", date);
        editor.commit();
    }

    public String getProductVideoDoneDate() {
        return preferences.getString("ProductVideoDoneDate", "");
    }

    public void setProductVideoDesc(String desc) {
        editor.putString("ProductVideoDesc", desc);
        editor.commit();
    }

    public String getProductVideoDesc() {
        return preferences.getString("ProductVideoDesc", "");
    }

    /**
     * Clears the stored product video progress.
     */
    public void resetProductVideoState() {
        // Each call below commits on its own, so this makes five separate writes, and a failure
        // partway leaves the earlier keys already cleared. The empty strings and zeros match the
        // getters' defaults, so cleared keys read the same as keys that were never set.
        setProductVideoDoneDate("");
        setProductPlayTime(0);
        setLastProductServerKey("");
        setProductPlayTotalTime(0);
        setProductVideoDesc("");
    }

    public int getProductPlayTotalTime() {
        return preferences.getInt("ProductPlayTotalTime", 0);
    }

    public void setProductPlayTotalTime(int time) {
        editor.putInt("ProductPlayTotalTime", time);
        editor.commit();
    }

    public void setInviteCode(String code) {
        editor.putString("FTInviteCode", code);
        editor.commit();
    }

    public String getInviteCode() {
        return preferences.getString("FTInviteCode", "");
    }

    public void setProductVideoTipsShown(boolean shown) {
        editor.putBoolean("HasShowProductVideoTips", shown);
        editor.commit();
    }

    public boolean isProductVideoTipsShown() {
        return preferences.getBoolean("HasShowProductVideoTips", false);
    }

    public void setShowPrivacy(boolean shown) {
        editor.putBoolean("IsShowPrivacy", shown);
        editor.commit();
    }

    public boolean isShowPrivacy() {
        return preferences.getBoolean("IsShowPrivacy", false);
    }

    public void setFindGroupDate(String date) {
        editor.putString("FindGroupDate", date);
        editor.commit();
    }

    public String getFindGroupDate() {
        return preferences.getString("FindGroupDate", "");
    }

    public void setHomeBigPicTime(String time) {
        editor.putString("HomeBigPicTime", time);
        editor.commit();
    }

    public String getHomeBigPicTime() {
        return preferences.getString("HomeBigPicTime", "");
    }

    public void setStaticConfigTime(String time) {
        editor.putString("StaticConfigTime", time);
        editor.commit();
    }

    public String getStaticConfigTime() {
        return preferences.getString("StaticConfigTime", "");
    }

    public void setStaticConfigLastUpdateTime(long time) {
        editor.putLong("StaticConfigLastUpdateTime", time);
        editor.commit();
    }

    /**
     * Returns 0 when no update stamp has been stored, so the first config response with a nonzero
     * stamp counts as new.
     */
    public Long getStaticConfigLastUpdateTime() {
        return preferences.getLong("StaticConfigLastUpdateTime", 0);
    }

    public boolean isShowJoinGroup() {
        // Defaults to true, so the flag reads as enabled until false is stored.
        return preferences.getBoolean("IsShowJoinGroup", true);
    }

    public void setShowJoinGroup(boolean shown) {
        editor.putBoolean("IsShowJoinGroup", shown);
        editor.commit();
    }

    /**
     * The three values go into keys prefixed with GroupConfig_ and are written by one commit, so
     * they change together.
     */
    public void setGroupConfig(long joinCoin, String joinText, String createBtn) {
        editor.putLong("GroupConfig_join_grp_coin", joinCoin);
        editor.putString("GroupConfig_join_grp_btn", joinText);
        editor.putString("GroupConfig_create_grp_btn", createBtn);
        editor.commit();
    }

    public String getGroupConfig(String key) {
        // Prepends the same prefix setGroupConfig uses: key join_grp_btn reads
        // GroupConfig_join_grp_btn, and an unknown key gives an empty string.
        return preferences.getString("GroupConfig_" + key, "");
    }

    public void setLastProductServerKey(String serverKey) {
        editor.putString("LastProductServerKey", serverKey);
        editor.commit();
    }

    public String getLastProductServerKey() {
        return preferences.getString("LastProductServerKey", "");
    }

    public String getLastSearchTkl() {
        return preferences.getString("LastSearchTKL", "");
    }

    public void setLastSearchTkl(String lastSearchTkl) {
        editor.putString("LastSearchTKL", lastSearchTkl);
        editor.commit();
    }


    //-----------------------------------------------------------------------------------
    //  推送通知栏配置
    //-----------------------------------------------------------------------------------
    private final String statusBarConfigKey = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    public void setStatusBarConfig(StatusBarNotificationConfig notificationConfig) {
        saveStatusBarConfig(statusBarConfigKey, notificationConfig);
    }

    public StatusBarNotificationConfig getStatusBarConfig() {
        return loadStatusBarConfig(statusBarConfigKey);
    }

    /**
     * Copies each field into a JSON object whose names are the ones loadStatusBarConfig reads
     * back, with the entrance activity stored by its class name. A put that throws is printed, and
     * the JSON built up to that point is still saved. This uses apply rather than commit, so the
     * disk write is asynchronous while the in-memory value changes at once.
     */
    private void saveStatusBarConfig(String key, StatusBarNotificationConfig config) {
        JSONObject json = new JSONObject();
        try {
            json.put("downTimeBegin", config.downTimeBegin);
            json.put("downTimeEnd", config.downTimeEnd);
            json.put("downTimeToggle", config.downTimeToggle);
            json.put("ring", config.ring);
            json.put("vibrate", config.vibrate);
            json.put("notificationSmallIconId", config.notificationSmallIconId);
            json.put("notificationSound", config.notificationSound);
            json.put("hideContent", config.hideContent);
            json.put("ledargb", config.ledARGB);
            json.put("ledonms", config.ledOnMs);
            json.put("ledoffms", config.ledOffMs);
            json.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            json.put("notificationFolded", config.notificationFolded);
            json.put("notificationEntrance", config.notificationEntrance.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.putString(key, json.toString());
        editor.apply();
    }

    /**
     * Returns null when nothing has been saved under the key. Otherwise the opt calls fill the
     * fields and give empty, false or 0 for a missing name. If parsing or class loading throws,
     * the fields set before the failure keep their parsed values, the rest keep the new config's
     * defaults, and that config is still returned.
     */
    private StatusBarNotificationConfig loadStatusBarConfig(String key) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        String content = preferences.getString(key, "");
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(content);
            config.downTimeBegin = json.optString("downTimeBegin");
            config.downTimeEnd = json.optString("downTimeEnd");
            config.downTimeToggle = json.optBoolean("downTimeToggle");
            config.ring = json.optBoolean("ring");
            config.vibrate = json.optBoolean("vibrate");
            config.notificationSmallIconId = json.optInt("notificationSmallIconId");
            config.notificationSound = json.optString("notificationSound");
            config.hideContent = json.optBoolean("hideContent");
            config.ledARGB = json.optInt("ledargb");
            config.ledOnMs = json.optInt("ledonms");
            config.ledOffMs = json.optInt("ledoffms");
            config.titleOnlyShowAppName = json.optBoolean("titleOnlyShowAppName");
            config.notificationFolded = json.optBoolean("notificationFolded");
            // Unlike the opt calls, getString throws when the name is missing, and that exception
            // lands in the catch below.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(json.getString("notificationEntrance"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }
}

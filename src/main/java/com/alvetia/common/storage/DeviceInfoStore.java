/*
 * Caches device identifiers and a few app settings in one SharedPreferences file, normally reached
 * through a lazily created singleton. Saves go through one shared editor with apply, except
 * setUserAgent, which commits. The IMEI, IMSI and MAC getters fall back from preferences to the
 * InfoFileStore JSON, then to a system service, then, for IMEI and IMSI, to random digits. They
 * cache the result in preferences, and write it to the info file when it did not come from there.
 * getDeviceId builds on getImei and getMacAddress and stores their concatenation once it is
 * non-empty.
 */
package com.alvetia.common.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alvetia.common.InfoFileStore;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoStore {

    /**
     * Used for the telephony and Wi-Fi lookups; getInstance passes the application context so the
     * static instance does not hold an activity.
     */
    private Context context;
    @SuppressLint("StaticFieldLeak")
    private static DeviceInfoStore instance;

    private SharedPreferences preferences;
    /**
     * Created once and reused for every write; apply and commit each persist whatever puts are
     * pending on it.
     */
    private SharedPreferences.Editor editor;

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static DeviceInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfoStore(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressLint({"CommitPrefEdits", "WrongConstant"})
    public DeviceInfoStore(Context context) {
        this.context = context;
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
        // changed it; the WrongConstant suppression covers combining the two flags.
        preferences = context.getSharedPreferences("FT_Device_Preference", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    /**
     * 保存
     */
    private void saveString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the value; a null value removes the key.
        editor.putString(key, value);
        apply();
    }

    private void saveInt(String key, int value) {
        editor.putInt(key, value);
        apply();
    }

    /**
     * 读取
     */
    private int readInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private String readString(String key) {
        // A missing key reads as "", which the getters below treat the same as a value never
        // found.
        return preferences.getString(key, "");
    }

    /**
     * Device ID
     * IMEI+MacAddress
     */
    private void saveDeviceId(String deviceId) {
        saveString("device_id", deviceId);
    }

    /**
     * No separator is added; a 15-digit IMEI and a 17-character MAC give a 32-character ID, and an
     * empty part leaves just the other one.
     */
    private String composeDeviceId() {
        return getImei() + getMacAddress();
    }

    private void apply() {
        editor.apply();
    }

    /**
     * The composed ID is stored the first time it is non-empty, so later changes to the cached
     * IMEI or MAC don't alter it; an empty result is stored as "" and rebuilt on the next call.
     */
    public String getDeviceId() {
        String deviceId = readString("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = composeDeviceId();
            saveDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * 键盘高度
     */
    public void setKeyboardHeight(int height) {
        saveInt("KeyBoardHeight", height);
    }

    public int getKeyboardHeight() {
        // Returns 0 until a height has been saved.
        return readInt("KeyBoardHeight", 0);
    }

    /**
     * UserAgent
     */
    public void setUserAgent(String userAgent) {
        editor.putString("UserAgent", userAgent);
        // commit writes synchronously, so the value is on disk before this returns, blocking the
        // calling thread meanwhile.
        editor.commit();
    }

    public String getUserAgent() {
        return preferences.getString("UserAgent", "");
    }

    /**
     * 地址
     */
    public void saveAddress(String lat, String lon, String city) {
        // Each part is stored under its own key; a part never saved reads back as "".
        saveString("AddressLat", lat);
        saveString("AddressLon", lon);
        saveString("AddressCity", city);
    }

    public String getAddressLat() {
        return readString("AddressLat");
    }

    public String getAddressLon() {
        return readString("AddressLon");
    }

    public String getAddressCity() {
        return readString("AddressCity");
    }

    /**
     * imei
     */
    public String getImei() {
        // Lookup order is preferences, then the "imei" entry of the InfoFileStore JSON, then the
        // telephony device ID, then a random value. The info file is written only when the value
        // came from one of the last two. A missing phone-state permission leads to the random
        // value; any other exception returns "" and caches nothing.
        try {
            // Holds the current candidate; each source replaces it, and only the random branch
            // appends to it.
            StringBuilder imei = new StringBuilder(readString("userImei"));
            if (TextUtils.isEmpty(imei.toString())) {
                String jsonInfo = InfoFileStore.readFile();
                if (!TextUtils.isEmpty(jsonInfo)) {
                    try {
                        JSONObject imeiJson = new JSONObject(jsonInfo);
                        // optString yields "" when the key is absent, so the lookup moves on to
                        // the telephony service.
                        imei = new StringBuilder(imeiJson.optString("imei"));
                    } catch (JSONException e) {
                        // A malformed file leaves the candidate empty, so the next source is
                        // tried.
                        e.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(imei.toString())) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String deviceId;
                    try {
                        deviceId = telephonyManager.getDeviceId();
                    } catch (SecurityException e) {
                        deviceId = null;
                    }
                    // A null ID becomes "" so the emptiness test below picks the random branch.
                    imei = new StringBuilder(deviceId == null ? "" : deviceId);

                    if (TextUtils.isEmpty(imei.toString())) {
                        Random random = new Random();
                        // Random value is "01" plus 13 digits, 15 characters in all, e.g. "01" +
                        // "4829105736214" = "014829105736214".
                        imei = new StringBuilder("01");
                        for (int i = 0; i < 13; i++) {
                            imei.append(random.nextInt(10));
                        }
                    }
                    // Recorded under the same "imei" key the JSON branch reads.
                    InfoFileStore.putValue("imei", imei.toString());
                }
                // Cached whichever source supplied it, so the next call returns after the first
                // read.
                saveString("userImei", imei.toString());
            }
            return imei.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * imsi
     */
    public String getImsi() {
        // Same lookup order as getImei, using the "imsi" entry and the subscriber ID. A missing
        // phone-state permission leads to the random value; any other exception returns "".
        try {
            String imsi = readString("userImsi");
            if (TextUtils.isEmpty(imsi)) {
                String jsonInfo = InfoFileStore.readFile();
                if (!TextUtils.isEmpty(jsonInfo)) {
                    try {
                        JSONObject objInfo = new JSONObject(jsonInfo);
                        imsi = objInfo.optString("imsi");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(imsi)) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        // getSubscriberId returns null when the ID is unavailable; the empty check
                        // below handles that like a refused call.
                        imsi = tm.getSubscriberId();
                    } catch (SecurityException e) {
                        imsi = null;
                    }

                    if (TextUtils.isEmpty(imsi)) {
                        // Random value is "46001" plus ten digits, 15 characters in all.
                        imsi = "46001";
                        Random random = new Random();
                        for (int i = 0; i < 10; i++) {
                            imsi += random.nextInt(10);
                        }
                    }
                    InfoFileStore.putValue("imsi", imsi);
                }
                // Cached whichever source supplied it, as in getImei.
                saveString("userImsi", imsi);
            }
            return imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public void setUserLocation(String location) {
        saveString("UserLocation", location);
    }

    public String getUserLocation() {
        return readString("UserLocation");
    }

    @SuppressLint("HardwareIds")
    public String getMacAddress() {
        // Same lookup order as getImei, but with no random fallback and no exception handling.
        // An empty MAC is stored as "", which reads as missing, so the lookup runs again on every
        // call.
        String mac = readString("userMac");
        if (TextUtils.isEmpty(mac)) {
            String jsonInfo = InfoFileStore.readFile();
            if (!TextUtils.isEmpty(jsonInfo)) {
                try {
                    JSONObject macJson = new JSONObject(jsonInfo);
                    mac = macJson.optString("mac");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(mac)) {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
                // A null MAC becomes "" so the info file and preferences never receive null.
                if (TextUtils.isEmpty(mac)) {
                    mac = "";
                }
                // Written even when empty, so the info file holds a "mac" entry afterwards.
                InfoFileStore.putValue("mac", mac);
            }
            saveString("userMac", mac);
        }
        return mac;
    }

}

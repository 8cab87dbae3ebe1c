/*
 * Holds one lazily created instance that owns an OkHttpClient and a user-agent string built when
 * that instance is created. Static helpers build that user agent, fill shared request parameters
 * from the device and account stores, and check connectivity. uploadFile posts one file as a
 * multipart form through the shared client with that user agent. It returns the response text or
 * null. Call getInstance before uploadFile, because the instance fields exist only once the
 * constructor has run.
 */
package com.alvetia.common.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alvetia.common.crypto.Md5Util;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.DeviceInfoStore;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.AppInfo;
import com.alvetia.common.util.ChannelUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.util.Map;

/**
 * 网络请求客户端，单例模式
 */
public class HttpClient {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpClient instance;

    /**
     * Set when constructing OkHttpClient throws; httpClient then stays null.
     */
    private boolean initFailed = false;

    private OkHttpClient httpClient = null;

    /**
     * Built once in the constructor; uploadFile rebuilds it only when it is empty.
     */
    private String userAgent;

    /**
     * Catching Error as well as Exception keeps a failing OkHttp setup from propagating out of
     * getInstance.
     */
    private HttpClient(Context context){
        userAgent = buildUserAgent(context);

        try{
            httpClient = new OkHttpClient ();
        }catch (Error e){
            initFailed = true;
        }catch (Exception e){
            initFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Builds space-separated name/value tokens, skipping any optional token whose value is empty,
     * for example "app/ftsq vname/<versionName> net/wifi deviceid/<md5>". The whole string is then
     * trimmed and lowercased.
     */
    public static String buildUserAgent(Context context){
        StringBuilder userAgent = new StringBuilder();

        userAgent.append("app/ftsq");
        userAgent.append(" ");

        // Any exception, such as a missing package entry, stops adding tokens. The prefix and the
        // tokens already added are kept.
        try{
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            userAgent.append("vname/" + packageInfo.versionName);
            userAgent.append(" ");

            String channel = ChannelUtil.getChannel(context);
            if(!TextUtils.isEmpty(channel)) {
                userAgent.append("channel/" + channel);
                userAgent.append(" ");
            }

            if(isWifi(context)){
                userAgent.append("net/wifi");
                userAgent.append(" ");
            }

            String uid = UserAccountStore.getInstance(context).getUid();
            if(!TextUtils.isEmpty(uid)){
                userAgent.append("openid/" + uid);
                userAgent.append(" ");
            }

            DeviceInfoStore deviceInfo = DeviceInfoStore.getInstance(context);
            String androidId = deviceInfo.getDeviceId();
            if(!TextUtils.isEmpty(androidId)){
                // The device id is sent as its MD5 hex, not as the raw value.
                userAgent.append("deviceid/" + Md5Util.md5(androidId.getBytes()));
                userAgent.append(" ");
            }

            String imei = deviceInfo.getImei();
            if(!TextUtils.isEmpty(imei)){
                // This last token adds no trailing space. The trim below removes the space that an
                // earlier token leaves when this one is skipped.
                userAgent.append("imeiidfa/" + imei);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Lowercasing also changes the uid, channel and imei values, not just the fixed names.
        return userAgent.toString().trim().toLowerCase();
    }

    /**
     * Fills only keys the caller has not set, so caller values win. A null map is left alone.
     * appid is always the fixed "201".
     */
    public static void addCommonParams(Context context, Map<String, String> params){
        if(params!=null) {
            DeviceInfoStore deviceInfo = DeviceInfoStore.getInstance(context);
            if (!params.containsKey("imei")) {
                params.put("imei", deviceInfo.getImei());
            }
            if (!params.containsKey("mac")) {
                params.put("mac", deviceInfo.getMacAddress());
            }

            UserAccountStore uas = UserAccountStore.getInstance(context);
            if (!params.containsKey("uid")) {
                params.put("uid", uas.getUid());
            }
            if (!params.containsKey("token")) {
                params.put("token", uas.getToken());
            }
            if (!params.containsKey("appid")) {
                params.put("appid", "201");
            }
            if (!params.containsKey("deviceid")) {
                // Hashed the same way as the deviceid token in buildUserAgent, so both carry the
                // same value.
                params.put("deviceid", Md5Util.md5(DeviceInfoStore.getInstance(context).getDeviceId().getBytes()));
            }
            AppInfo appInfo = new AppInfo(context);
            if (!params.containsKey("vcode")) {
                // The "" + concatenation turns the int version code into a String.
                params.put("vcode", "" + appInfo.getVersionCode());
            }
            if (!params.containsKey("vname")) {
                params.put("vname", "" + appInfo.getVersionName());
            }

            if (!params.containsKey("channel")) {
                params.put("channel", "" + AppInfo.getChannelName(context));
            }

            if (!params.containsKey("areacode")) {
                params.put("areacode", deviceInfo.getUserLocation());
            }


            if (!params.containsKey("lat")) {
                params.put("lat", deviceInfo.getAddressLat());
            }
            if (!params.containsKey("lng")) {
                params.put("lng", deviceInfo.getAddressLon());
            }
        }
    }

    /**
     * Creates the instance on the first call. Later calls ignore their context and return that
     * same instance, so its userAgent reflects the first call's account and network state.
     */
    public static HttpClient getInstance(Context context){
        if(instance == null){
            instance = new HttpClient(context);
        }
        return instance;
    }

    /**
     * Returns true while a connection is still being set up, not only once it is connected. Any
     * exception gives false.
     */
    public static boolean isNetworkConnected(Context context){
        boolean connected = false;

        try{
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if(networkInfo != null && networkInfo.isConnectedOrConnecting()){
                connected = true;
            }
        }catch(Exception e){
            connected = false;
        }

        return connected;
    }

    /**
     * Compares the active network's type name exactly with "WIFI". No manager or no active network
     * gives false.
     */
    public static boolean isWifi(Context context){
        boolean result = false;

        try{
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(connManager != null){
                NetworkInfo manager = connManager.getActiveNetworkInfo();
                if(manager != null && manager.getTypeName().equals("WIFI")){
                    result = true;
                }
            }
        }catch(Exception e){
            result = false;
        }
        return result;
    }

    /**
     * Returns the user-agent stored in DeviceInfoStore, or an empty string if reading it throws.
     */
    private String getDeviceTag(Context context){
        String tag;
        try{
            tag = DeviceInfoStore.getInstance(context).getUserAgent();
        }catch (Exception e){
            e.printStackTrace();
            tag = "";
        }
        return tag;
    }

    /**
     * Returns the response body text only for a successful status. It returns null when the file
     * does not exist, on an unsuccessful status, or on any exception.
     */
    public String uploadFile(Context context, String url, String uri) {
        try {
            File file = new File(uri);
            if (file.exists()) {
                // When the constructor left it empty, rebuilds it with the stored device tag
                // placed in front.
                if(TextUtils.isEmpty(userAgent)){
                    userAgent = getDeviceTag(context) + buildUserAgent(context);
                }

                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                // Sends a single form part named "file" that carries the file's own name.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                MultipartBody body = builder.build();
                Request.Builder rb = new Request.Builder();
                // The caller's url is passed through RequestFactory.mapServerUrl before the
                // request is built.
                rb.url(RequestFactory.mapServerUrl(url));
                rb.addHeader("User-Agent", userAgent);
                rb.post(body);
                Request request = rb.build();
                // execute() blocks until the server responds, so this must run off the main
                // thread.
                Response response = httpClient.newCall(request).execute();
                if(response.isSuccessful()) {
                    return response.body().string();
                }
                // An unsuccessful response is closed, and the method then falls through to return
                // null.
                response.close();
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

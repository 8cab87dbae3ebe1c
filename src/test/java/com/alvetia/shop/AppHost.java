package com.alvetia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.cache.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.ShopServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host's part for the start and the tests: the backend stand-in in-process with the settings
 * that point the app at it, the launch as Android does it, time passing on the main looper while
 * the app's network threads answer, the WebView engine's part, and screenshots.
 */
public final class AppHost {

    private static final Pattern NAVIGATE = Pattern.compile("location\\.href=\"([^\"]+)\"");

    public static ShopServer server;

    private AppHost() {
    }

    /** Starts the backend stand-in on a loopback port and points the app and the AMap stand-in at it. */
    public static ShopServer startServer() {
        server = ShopServer.start(0);
        System.setProperty("alvetia.server.url", server.url());
        System.setProperty("amap.lat", "31.2304");
        System.setProperty("amap.lng", "121.4737");
        System.setProperty("amap.address", "上海市黄浦区人民广场");
        System.setProperty("amap.adcode", "310101");
        return server;
    }

    /** The app's singletons, dropped after each test as a process end would (Robolectric keeps statics). */
    private static final Class<?>[] SINGLETONS = {
            com.alvetia.common.view.DialogQueue.class, com.alvetia.shop.main.ClipboardMonitor.class,
            com.alvetia.shop.message.group.VideoPeachManager.class, com.alvetia.shop.price.LocationHelper.class,
            com.alvetia.shop.sound.RingerSoundPlayer.class, com.alvetia.common.storage.UserAccountStore.class,
            com.alvetia.common.storage.DeviceInfoStore.class, com.alvetia.common.cache.CacheManager.class,
            com.alvetia.common.cache.PicScaleCache.class, com.alvetia.common.network.HttpClient.class,
            com.alvetia.common.net.VolleyManager.class};

    public static void stopServer() {
        for (Class<?> type : SINGLETONS) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        for (String key : new String[]{"alvetia.server.url", "amap.lat", "amap.lng", "amap.address", "amap.adcode",
                "alibc.nick", "alibc.openid", "alibc.avatar"}) {
            System.clearProperty(key);
        }
        // an invite bind in flight ends with the process too
        com.alvetia.shop.message.group.invite.InviteManager.requesting = false;
        // the Baichuan stand-in's Taobao session ends with the process too
        org.robolectric.util.ReflectionHelpers.setField(
                com.alibaba.baichuan.trade.biz.login.AlibcLogin.getInstance(), "session", null);
        if (server != null) server.stop();
        server = null;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets ms of time pass on the main looper while the app's background threads answer. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The launcher intent, as Android sends it, to LoadingActivity; the user grants what the app asks. */
    public static LoadingActivity launch() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), LoadingActivity.class.getName());
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        settle(300);
        return activity;
    }

    /** Taps the privacy dialog's button (agree or disagree) as a first-time user would. */
    public static void answerPrivacy(boolean agree) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(agree ? R.id.agree_button : R.id.disagree_button).performClick();
        settle(300);
    }

    /** The whole start as a returning user: launcher, privacy already agreed, on to MainActivity. */
    public static MainActivity start() {
        AppPreferences.getInstance(app()).setShowPrivacy(true);
        launch();
        settle(800);
        return follow(MainActivity.class);
    }

    /** The SMS login as a user does it (UserLoginActivity, from any login prompt), with the code the server sent. */
    public static void login(Activity from, String phone) {
        com.alvetia.shop.user.UserLoginActivity.start(from);
        com.alvetia.shop.user.UserLoginActivity login = follow(com.alvetia.shop.user.UserLoginActivity.class);
        ((android.widget.TextView) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_send_code).performClick();
        settle(500);
        ((android.widget.TextView) login.findViewById(R.id.et_code_vif)).setText(server.smsCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        settle(1500);
        if (!login.isFinishing()) throw new AssertionError("login did not finish");
    }

    /** Runs the activity that the app itself started last, with the app's intent. */
    public static <T extends Activity> T follow(Class<T> type) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                T activity = Robolectric.buildActivity(type, next).setup().get();
                settle(500);
                return activity;
            }
        }
        throw new AssertionError("the app started no " + type.getSimpleName());
    }

    /** The engine's part for a WebView that a page drives: the page shown, then its navigation handed to the app's client. */
    public static void loadPage(WebView view) throws Exception {
        String html = showPage(view);
        Matcher m = NAVIGATE.matcher(html == null ? "" : html);
        if (m.find()) {
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, m.group(1));
            settle(300);
        }
    }

    public static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** Saves a window's view as a PNG under target/screens/. */
    public static File shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");

    /**
     * The engine's part for a page a user sees in a WebView: the history entry, page start, the fetch
     * with the view's User-Agent and the cookies held for the URL (an app asset for file:///android_asset/),
     * page end and the page's title; an unreachable page reports the error instead. Returns the HTML or null.
     */
    public static String showPage(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        shadowOf(view).pushEntryToHistory(url);
        client.onPageStarted(view, url, null);
        String html;
        String asset = "file:///android_asset/";
        if (url.startsWith(asset)) {
            try (InputStream in = app().getAssets().open(url.substring(asset.length()))) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            HttpURLConnection c = (HttpURLConnection) new URL(RequestFactory.mapServerUrl(url)).openConnection();
            c.setRequestProperty("User-Agent", view.getSettings().getUserAgentString());
            String cookies = android.webkit.CookieManager.getInstance().getCookie(url);
            if (cookies != null) c.setRequestProperty("Cookie", cookies);
            try (InputStream in = c.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (java.io.IOException e) {
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
                settle(300);
                return null;
            }
        }
        client.onPageFinished(view, url);
        Matcher title = TITLE.matcher(html);
        if (title.find() && shadowOf(view).getWebChromeClient() != null) {
            shadowOf(view).getWebChromeClient().onReceivedTitle(view, title.group(1));
        }
        settle(300);
        return html;
    }

    /** The engine's answer to the app's share script: the text of the page's ft_s_title/desc/img/url as the JSON it returns. */
    public static void answerShareScript(WebView view, String html) {
        StringBuilder json = new StringBuilder("{");
        for (String key : new String[]{"title", "desc", "img", "url"}) {
            Matcher m = Pattern.compile("id=\"ft_s_" + key + "\"[^>]*>([^<]*)<").matcher(html);
            json.append(json.length() > 1 ? "," : "").append('"').append(key).append("\":\"").append(m.find() ? m.group(1) : "").append('"');
        }
        json.append('}');
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("\"" + json.toString().replace("\"", "\\\"") + "\"");
        settle(100);
    }

    /** The media player's part: every video the app plays is 15 s long and ready after 100 ms. */
    public static void knowMediaLength() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(15000, 100));
    }

    /**
     * The media framework's part for the MP4 files under the app's files, which Robolectric cannot read: each
     * one's size and length as its header (mvhd, tkhd) gives them, and a blank frame of that size at its middle.
     */
    public static void knowVideoFrames() throws Exception {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(app().getFilesDir().toPath())) {
            for (java.nio.file.Path mp4 : (Iterable<java.nio.file.Path>) files.filter(f -> f.toString().endsWith(".mp4"))::iterator) {
                byte[] bytes = java.nio.file.Files.readAllBytes(mp4);
                String boxes = new String(bytes, StandardCharsets.ISO_8859_1);
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(bytes);
                int mvhd = boxes.indexOf("mvhd"), tkhd = boxes.indexOf("tkhd");
                long ms = b.getInt(mvhd + 20) * 1000L / b.getInt(mvhd + 16);
                int w = b.getInt(tkhd + 80) >> 16, h = b.getInt(tkhd + 84) >> 16;
                String path = mp4.toAbsolutePath().toString();
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(w));
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(h));
                ShadowMediaMetadataRetriever.addFrame(path, ms * 1000 / 2, Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
            }
        }
    }

    /** The display's part for a TextureView the app shows: its surface becomes available. */
    public static void showSurface(android.view.TextureView view) {
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0),
                view.getWidth(), view.getHeight());
        settle(500);
    }

    /**
     * The gallery and the system crop: the user picks a picture (the picker's result intent with
     * its uri), then the crop writes a 200x200 JPEG to the output the app named and answers OK.
     */
    public static void pickPicture(Activity activity) throws Exception {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        settle(1500);
    }

    /**
     * Taobao's authorise page with the user signed in to Taobao agreeing: it redirects to the
     * redirect_uri (as written, unencoded) with a code and the state, which the engine then loads.
     */
    public static void authorizeTaobao(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        String redirect = url.substring(url.indexOf("redirect_uri=") + 13, url.indexOf("&state="));
        String state = Uri.parse(url).getQueryParameter("state");
        view.loadUrl(redirect + "&code=" + Long.toHexString(System.nanoTime()) + "&state=" + state);
        loadPage(view);
    }

    /** A finger drags the view up by most of its height, then lets it come to rest. */
    public static void swipeUp(View list) {
        drag(list, 0.9f, 0.05f);
    }

    /** A finger pulls the view down from its top by most of its height, then lets it come to rest. */
    public static void swipeDown(View list) {
        drag(list, 0.05f, 0.9f);
    }

    private static void drag(View list, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, from = list.getHeight() * fromY, to = list.getHeight() * toY;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, to, 0));
        settle(1500);
    }
}

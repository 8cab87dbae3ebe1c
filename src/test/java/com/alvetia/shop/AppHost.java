package com.alvetia.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.cache.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        for (String key : new String[]{"alvetia.server.url", "amap.lat", "amap.lng", "amap.address", "amap.adcode"}) {
            System.clearProperty(key);
        }
        if (server != null) server.stop();
        server = null;
        resetPlayer();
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

    /** The engine's part for a WebView: fetch the page the app loaded and hand its navigation to the app's client. */
    public static void loadPage(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        String html = fetch(RequestFactory.mapServerUrl(url));
        client.onPageFinished(view, url);
        Matcher m = NAVIGATE.matcher(html);
        if (m.find()) {
            client.shouldOverrideUrlLoading(view, m.group(1));
        }
        settle(300);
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

    /** The video player singleton as a new process has it (its holder's instance is final, so its fields are reset). */
    private static void resetPlayer() {
        try {
            java.lang.reflect.Constructor<com.alvetia.ft_video.PlayerManager> c =
                    com.alvetia.ft_video.PlayerManager.class.getDeclaredConstructor();
            c.setAccessible(true);
            com.alvetia.ft_video.PlayerManager fresh = c.newInstance(), live = com.alvetia.ft_video.PlayerManager.getInstance();
            for (java.lang.reflect.Field f : com.alvetia.ft_video.PlayerManager.class.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                f.set(live, f.get(fresh));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

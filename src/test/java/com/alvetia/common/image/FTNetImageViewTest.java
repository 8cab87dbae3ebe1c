package com.alvetia.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alvetia.common.LoopbackImageServer;
import com.alvetia.common.cache.PicScaleCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A network image is fetched at the size the static config's imgscale rules give for the view's
 * width, through the app's Glide setup (FTGlideModule: OkHttp), and the caller hears of the
 * result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FTNetImageViewTest {

    private LoopbackImageServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackImageServer();
        base = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadsTheScaledUrl() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // sizes for pictures on this host: width 200 -> "_200.png", width 400 -> "_400.png"
        PicScaleCache.getInstance().saveImgConfig(activity, "{\"imgscale\":[{\"url\":\"127.0.0.1:"
                + server.port() + "\",\"size\":[{\"w\":400,\"s\":\"_400.png\"},{\"w\":200,\"s\":\"_200.png\"}]}]}");

        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        int[] results = new int[2];
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void success() {
                results[0]++;
            }

            @Override
            public void error() {
                results[1]++;
            }
        };

        // 300px rounds to 300: the smallest size not below it is 400
        FTNetImageView wide = new FTNetImageView(activity);
        root.addView(wide, new ViewGroup.LayoutParams(300, 300));
        wide.setImageUrl(base + "/a.png", 0, listener);
        // 180px rounds to 200
        FTNetImageView narrow = new FTNetImageView(activity);
        root.addView(narrow, new ViewGroup.LayoutParams(180, 180));
        narrow.setImageUrl(base + "/b.png", 0, listener);
        // a host the config does not name keeps its url
        FTNetImageView other = new FTNetImageView(activity);
        root.addView(other, new ViewGroup.LayoutParams(300, 300));
        other.setImageUrl("http://localhost:" + server.port() + "/c.png", 0, listener);

        long deadline = System.currentTimeMillis() + 20000;
        while (results[0] + results[1] < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(3, results[0]);
        assertEquals(0, results[1]);
        assertTrue(server.paths.toString(), server.paths.contains("/a.png_400.png"));
        assertTrue(server.paths.toString(), server.paths.contains("/b.png_200.png"));
        assertTrue(server.paths.toString(), server.paths.contains("/c.png"));
        assertNotNull(wide.getDrawable());
        // FTGlideModule, registered in the manifest, hands fetching to OkHttp
        assertTrue(server.userAgents.toString(), server.userAgents.get(0).startsWith("okhttp/"));
    }
}

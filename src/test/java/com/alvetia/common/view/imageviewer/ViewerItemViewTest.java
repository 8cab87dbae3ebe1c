/*
 * Drives one image viewer page inside a 400x400 frame, with a loopback HTTP server started before
 * and stopped after each test to serve the picture. The test waits on the main looper until the
 * page's loading view is gone, then dispatches a tap and calls saveImage. It checks the click
 * count and the text of the latest toast.
 */
package com.alvetia.common.view.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alvetia.common.LoopbackImageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * One page of the image viewer: the picture loads with a progress circle that goes away, a tap
 * on the picture reaches the page's click listener, and saving stores the picture and says so.
 */
@RunWith(RobolectricTestRunner.class)
// saving goes through MediaStore.insertImage, which decodes the file with the platform's ImageDecoder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class ViewerItemViewTest {

    /**
     * Created again for every test by startServer and stopped by stopServer, so the URL built from
     * its port is only used inside one test.
     */
    private LoopbackImageServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackImageServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadTapAndSave() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ViewerItemView item = new ViewerItemView(activity);
        root.addView(item, new FrameLayout.LayoutParams(400, 400));
        int[] clicks = {0};
        item.setOnClickListener(v -> clicks[0]++);

        // Loading has to start at once, since the loading view is expected to be visible before
        // the looper has run.
        item.setImageUrl("http://127.0.0.1:" + server.port() + "/pic.png");
        assertEquals(View.VISIBLE, item.loadingView.getVisibility());
        // The picture is taken as the item's first child, and the tap below goes to it rather than
        // to the item.
        ImageView image = (ImageView) item.getChildAt(0);
        waitFor(() -> item.loadingView.getVisibility() == View.GONE);
        assertNotNull(image.getDrawable());

        long now = SystemClock.uptimeMillis();
        // Down and up come 50 ms apart at the centre of the 400x400 item, sharing one down time as
        // the start of the gesture, so together they make a single tap.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 200, 0));
        // a single tap is confirmed once no second tap has followed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks[0]);

        // Saving finishes asynchronously, so the test polls for a toast instead of reading it at
        // once.
        item.saveImage();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Polls the condition for at most 20 s, running pending main-looper tasks and sleeping 20 ms
     * between checks so other threads can post their results. On timeout it returns without error
     * and leaves the next assertion to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

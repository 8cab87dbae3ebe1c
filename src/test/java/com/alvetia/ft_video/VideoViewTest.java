/*
 * Tests VideoView against the singleton PlayerManager, with ShadowMediaPlayer given a duration for
 * two URLs so that preparing them succeeds. Each test builds list VideoViews in a FrameLayout,
 * each with a RecordingPanel that logs every state callback as a name and keeps the latest
 * progress triple. play() calls startVideo, fires the TextureView's surface-available callback the
 * way the display would, and idles the main looper. The manager outlives each test, so tearDown
 * releases it. The cases cover handover between views, rebinding, matching by data, full screen by
 * sensor and by back, the tiny window, errors, detach reports and progress.
 */
package com.alvetia.ft_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video layer as the shop lists and the product page drive it: one shared player whose picture
 * moves between list, full-screen and tiny VideoViews, with the panel of the current view following
 * the engine's states.
 */
@RunWith(RobolectricTestRunner.class)
// The video layer needs nothing from the app's start, so a plain Application hosts it.
@Config(application = Application.class)
public class VideoViewTest {
    /**
     * Registered in setUp with durations of 180 s and 60 s and no preparation delay; the progress
     * test relies on A lasting 180000 ms.
     */
    private static final String URL_A = "http://video.example/a.mp4";
    private static final String URL_B = "http://video.example/b.mp4";

    private Activity activity;
    private FrameLayout root;
    /**
     * There is one process-wide manager, so state from one test would carry into the next without
     * the release in tearDown.
     */
    private final PlayerManager manager = PlayerManager.getInstance();

    @Before
    public void setUp() {
        // The media info has to be registered before any player takes either URL as its source, or
        // the shadow player has no duration for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL_A), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL_B), new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @After
    public void tearDown() {
        // Lets the shared manager drop whatever this test's activity left in it before the next
        // test starts.
        manager.release(activity);
    }

    @Test
    public void startVideoPlaysInThisViewAndPanelFollowsEngine() {
        RecordingPanel panel = new RecordingPanel(activity);
        VideoView video = listVideo(URL_A, "product A", panel);

        play(video);

        // The panel sees start, preparing, prepared and playing in that order. listVideo cleared
        // what setUp logged, so only the states from startVideo appear here.
        assertEquals(Arrays.asList("start", "preparing", "prepared", "playing"), panel.states);
        assertSame(video, manager.getCurrentVideoView());
        assertTrue(video.isCurrentVideoView());
        assertTrue(manager.isPlaying());
        assertEquals(URL_A, manager.getPlayerSource());
        // getPlayerSource returns the URL, while getDataSource returns the data object passed to
        // setUp.
        assertEquals("product A", manager.getDataSource());

        video.pauseVideo();
        assertEquals("paused", panel.last());
        assertFalse(manager.isPlaying());

        // Playing again resumes the prepared player rather than preparing the source anew.
        video.togglePlay();
        assertEquals("playing", panel.last());
        // A single preparing entry in total shows that resuming did not prepare the source again.
        assertEquals(1, panel.count("preparing"));
        assertTrue(manager.isPlaying());
    }

    @Test
    public void secondVideoTakesThePlayerAndFirstPanelTurnsNormal() {
        RecordingPanel panelA = new RecordingPanel(activity);
        RecordingPanel panelB = new RecordingPanel(activity);
        VideoView a = listVideo(URL_A, "product A", panelA);
        VideoView b = listVideo(URL_B, "product B", panelB);
        play(a);

        // Starting b hands the one player over to it. a's panel goes back to normal and a's
        // texture container is emptied, because the picture now sits under b.
        play(b);

        assertEquals("normal", panelA.last());
        assertFalse(a.isCurrentVideoView());
        assertEquals(0, a.getTextureViewContainer().getChildCount());
        assertSame(b, manager.getCurrentVideoView());
        assertTrue(b.isCurrentVideoView());
        assertEquals("playing", panelB.last());
        assertEquals(URL_B, manager.getPlayerSource());
        assertEquals("product B", manager.getDataSource());
    }

    @Test
    public void reboundRowStopsHearingThePlayerItStillHolds() {
        RecordingPanel panel = new RecordingPanel(activity);
        VideoView row = listVideo(URL_A, "product A", panel);
        play(row);

        // A recycled row bound to another product keeps the picture but is no longer the current video.
        row.setUp(URL_B, VideoView.PlayMode.LIST, "product B");
        // Rebinding with another URL and data resets the panel to normal at once. The manager
        // still names this view as current because it still holds the picture.
        assertEquals("normal", panel.last());
        assertSame(row, manager.getCurrentVideoView());
        assertFalse(row.isCurrentVideoView());

        // Pausing through the manager changes the manager's state, but the change no longer
        // reaches this panel, which stays at normal.
        manager.togglePlayPause();
        assertEquals("normal", panel.last());
        assertEquals(PlayerManager.PlayerState.PAUSED, manager.getState());
    }

    @Test
    public void matcherDecidesWhichViewIsCurrent() {
        // Like the shop's list filter: the player's data (not its source) names the playing row.
        DataSourceMatcher byData = view -> view.getData() != null && view.getData().equals(manager.getDataSource());
        // row and other share the data "row 3" but have different URLs; next shares row's URL but
        // not its data.
        VideoView row = listVideo(URL_A, "row 3", new RecordingPanel(activity));
        VideoView other = listVideo(URL_B, "row 3", new RecordingPanel(activity));
        VideoView next = listVideo(URL_A, "row 4", new RecordingPanel(activity));
        // With a comparator set, it decides isCurrentVideoView for each view.
        row.setComparator(byData);
        other.setComparator(byData);
        next.setComparator(byData);

        play(row);

        // other never played, yet it counts as current because its data equals the manager's. next
        // has the same URL as row but different data, so it does not count.
        assertTrue(other.isCurrentVideoView());
        assertFalse(next.isCurrentVideoView());
    }

    @Test
    public void turningTheDeviceEntersFullScreenAndBack() throws InterruptedException {
        // The test gives the device an accelerometer and turns on system auto-rotate before the
        // tilts.
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = shadowOf(sensorManager);
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Settings.System.putInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        RecordingPanel panel = new RecordingPanel(activity);
        VideoView list = listVideo(URL_A, "product A", panel);
        play(list);
        ViewGroup content = activity.findViewById(android.R.id.content);

        tilt(sensors, 9.8f, 0f);// 270°: landscape

        // The full-screen view is found by its id under the activity's content view. Its parent
        // video is the list view, and the list's own panel object has moved into it.
        VideoView fullScreen = content.findViewById(R.id.ft_video_fullscreen_id);
        assertNotNull(fullScreen);
        assertSame(fullScreen, manager.getCurrentVideoView());
        assertEquals(VideoView.PlayMode.FULLSCREEN, fullScreen.getWindowType());
        assertSame(list, fullScreen.getParentVideoView());
        assertSame(fullScreen, panel.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Switching views does not interrupt playback.
        assertEquals(PlayerManager.PlayerState.PLAYING, manager.getState());

        // Within a second of the last turn the sensor is not followed.
        tilt(sensors, 0f, 9.8f);// 0°: portrait
        // The portrait tilt came too soon after entering full screen, so the full-screen view is
        // still current.
        assertSame(fullScreen, manager.getCurrentVideoView());
        // Just over a second passes before the next tilt, which puts it outside the one-second
        // window.
        Thread.sleep(1100);
        tilt(sensors, 0.5f, 9.8f);// 357°

        // Back in portrait, the full-screen view is removed and the list view and its panel are
        // current again. The orientation and the fullscreen window flag are restored, and playback
        // went on without a second prepare.
        assertNull(content.findViewById(R.id.ft_video_fullscreen_id));
        assertSame(list, manager.getCurrentVideoView());
        assertSame(list, panel.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
        assertEquals(PlayerManager.PlayerState.PLAYING, manager.getState());
        assertEquals(1, panel.count("preparing"));
    }

    @Test
    public void backLeavesFullScreenOnce() {
        VideoView list = listVideo(URL_A, "product A", new RecordingPanel(activity));
        play(list);
        // With nothing in full screen, exitFullScreen returns false.
        assertFalse(manager.exitFullScreen());

        // As the panel's full-screen button does: a new view with its own panel.
        VideoView fullScreen = new VideoView(activity);
        fullScreen.setParentVideoView(list);
        // The full-screen view is set up with the list view's own source object and data, the ones
        // the player already holds.
        fullScreen.setUp(list.getDataSourceObject(), VideoView.PlayMode.FULLSCREEN, list.getData());
        RecordingPanel fullPanel = new RecordingPanel(activity);
        fullScreen.setControlPanel(fullPanel);
        // Entering adds the view to the activity and makes it current, and its new panel ends at
        // playing.
        fullScreen.enterFullScreen(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        assertSame(fullScreen, manager.getCurrentVideoView());
        assertEquals("playing", fullPanel.last());

        // The first exit returns true and gives playback back to the list view; a second call
        // finds nothing to leave and returns false.
        assertTrue(manager.exitFullScreen());
        assertSame(list, manager.getCurrentVideoView());
        assertNull(activity.findViewById(R.id.ft_video_fullscreen_id));
        assertFalse(manager.exitFullScreen());
    }

    @Test
    public void tinyWindowTakesOverPlaybackAndQuitsBackToTheList() {
        RecordingPanel listPanel = new RecordingPanel(activity);
        VideoView list = listVideo(URL_A, "product A", listPanel);
        play(list);

        VideoView tiny = new VideoView(activity);
        tiny.setUp(list.getDataSourceObject(), VideoView.PlayMode.TINY, list.getData());
        RecordingPanel tinyPanel = new RecordingPanel(activity);
        tiny.setControlPanel(tinyPanel);
        tiny.setParentVideoView(list);
        // A 200x120 window pinned to the top-right corner of the activity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(200, 120);
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        tiny.showTiny(lp);
        // togglePlay on the tiny view takes over the current player. The list panel still having a
        // single preparing shows that no new prepare happened.
        tiny.togglePlay();

        assertSame(tiny, activity.findViewById(R.id.ft_video_tiny_id));
        assertSame(tiny, manager.getCurrentVideoView());
        assertEquals("playing", tinyPanel.last());
        assertTrue(manager.isPlaying());
        assertEquals(1, listPanel.count("preparing"));

        // The product page quits the tiny window through the list view, its parent.
        list.exitTinyWindow();
        assertNull(activity.findViewById(R.id.ft_video_tiny_id));
        assertSame(list, manager.getCurrentVideoView());
        assertEquals("playing", listPanel.last());
        assertTrue(manager.isPlaying());
    }

    @Test
    public void unplayableSourceEndsInError() {
        RecordingPanel panel = new RecordingPanel(activity);
        VideoView video = listVideo("http://video.example/missing.mp4", "product X", panel);

        play(video);

        // The test expects a URL with no registered media info to leave the manager in ERROR, with
        // the panel told error last.
        assertEquals(PlayerManager.PlayerState.ERROR, manager.getState());
        assertEquals("error", panel.last());
        assertFalse(manager.isPlaying());
    }

    @Test
    public void onlyTheViewHoldingThePictureReportsLeavingTheWindow() {
        // Collects the views that report leaving the window; a and b report into the same list.
        List<VideoView> detached = new ArrayList<>();
        VideoView a = listVideo(URL_A, "product A", new RecordingPanel(activity));
        VideoView b = listVideo(URL_B, "product B", new RecordingPanel(activity));
        a.setOnWindowDetachedListener(detached::add);
        b.setOnWindowDetachedListener(detached::add);
        play(a);

        // Removing b, which never held the picture, reports nothing; removing a, the current view,
        // reports a exactly once.
        root.removeView(b);
        assertTrue(detached.isEmpty());
        root.removeView(a);
        assertEquals(Arrays.asList(a), detached);
    }

    @Test
    public void progressReachesThePanelAsPercentOfDuration() {
        RecordingPanel panel = new RecordingPanel(activity);
        VideoView video = listVideo(URL_A, "product A", panel);
        play(video);

        // Seeks to 45 s of A's 180 s, and idling delivers the seek-complete callback.
        manager.seekTo(45000);
        shadowOf(Looper.getMainLooper()).idle();
        // One progress tick is run by hand instead of waiting for its schedule. The expected
        // percent is 45000 / 180000, which is 25.
        manager.new ProgressTask().run();

        assertEquals(1, panel.count("seekComplete"));
        assertEquals(Arrays.asList(25L, 45000L, 180000L), panel.progress);
    }

    /**
     * Adds a 400x300 LIST-mode view to root and clears the states its setUp logged, so a test's
     * assertions see only later callbacks.
     */
    private VideoView listVideo(String url, Object data, RecordingPanel panel) {
        VideoView video = new VideoView(activity);
        video.setControlPanel(panel);
        video.setUp(url, VideoView.PlayMode.LIST, data);
        root.addView(video, new FrameLayout.LayoutParams(400, 300));
        panel.states.clear();
        return video;
    }

    /**
     * Starts the view and does the framework's part: the TextureView's surface becomes available.
     */
    private void play(VideoView video) {
        video.startVideo();
        // startVideo is expected to have put a TextureView as the container's first child. Its
        // listener is then called as the display would call it once the surface exists.
        TextureView textureView = (TextureView) video.getTextureViewContainer().getChildAt(0);
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 400, 300);
        // Idling lets the callbacks queued on the main looper reach the panel.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one accelerometer reading of (x, y, 0) to every registered listener, then idles the
     * main looper so that any work queued there runs.
     */
    private void tilt(ShadowSensorManager sensors, float x, float y) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, 0f})
                .build();
        sensors.sendSensorEventToListeners(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each state callback as a short name in call order and keeps only the latest progress
     * triple. Its click, touch and seek-bar callbacks do nothing.
     */
    static class RecordingPanel extends AbsControlPanel {
        final List<String> states = new ArrayList<>();
        final List<Long> progress = new ArrayList<>();

        RecordingPanel(Context context) {
            super(context);
        }

        String last() {
            // Returns null when nothing has been recorded yet.
            return states.isEmpty() ? null : states.get(states.size() - 1);
        }

        int count(String state) {
            int n = 0;
            for (String s : states) {
                if (s.equals(state)) n++;
            }
            return n;
        }

        @Override
        protected int getResourceId() {
            // A platform layout gives the panel something to inflate; its content is never read
            // here.
            return android.R.layout.simple_list_item_1;
        }

        @Override public void onStateNormal() { states.add("normal"); }
        @Override public void onStatePreparing() { states.add("preparing"); }
        @Override public void onStatePrepared() { states.add("prepared"); }
        @Override public void onStateReady() { states.add("ready"); }
        @Override public void onStateStart() { states.add("start"); }
        @Override public void onStatePlaying() { states.add("playing"); }
        @Override public void onStatePaused() { states.add("paused"); }
        @Override public void onStateError() { states.add("error"); }
        @Override public void onBufferingStart() { states.add("bufferingStart"); }
        @Override public void onBufferingEnd() { states.add("bufferingEnd"); }
        /**
         * Buffering percent and info codes are not recorded, so they never appear in states.
         */
        @Override public void onBufferingUpdate(int percent) { }
        @Override public void onInfo(int what, int extra) { }
        @Override public void onSeekComplete() { states.add("seekComplete"); }

        @Override
        public void onProgressUpdate(int percent, long position, long duration) {
            // The list is cleared first so it always holds just the last update, as percent,
            // position and duration.
            progress.clear();
            progress.addAll(Arrays.asList((long) percent, position, duration));
        }

        @Override public void onClick(View v) { }
        @Override public boolean onTouch(View v, MotionEvent event) { return false; }
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) { }
        @Override public void onStartTrackingTouch(SeekBar seekBar) { }
        @Override public void onStopTrackingTouch(SeekBar seekBar) { }
    }
}

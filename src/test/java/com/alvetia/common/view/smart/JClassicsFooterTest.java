/*
 * Puts a SmartRefreshLayout into an activity with the app's header, the footer and a TextView as
 * content. It checks the footer's title text at three points: after 100 ms of first layout, after
 * finishLoadMoreWithNoMoreData, and after resetNoMoreData. Each step idles the main looper so that
 * state changes the layout queues there reach the footer before its text is read.
 */
package com.alvetia.common.view.smart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The app's header and footer inside SmartRefreshLayout 2: the layout drives the footer's text
 * through the end of the data and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JClassicsFooterTest {

    @Test
    public void footerFollowsTheLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        JClassicsFooter footer = new JClassicsFooter(activity);
        layout.setRefreshHeader(new JClassicsHeader(activity, null));
        layout.setRefreshFooter(footer);
        layout.setRefreshContent(new TextView(activity));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Read through the footer's field, which the test can reach because it is in the same
        // package.
        TextView title = footer.titleView;
        assertEquals("上拉加载更多", title.getText().toString());

        layout.finishLoadMoreWithNoMoreData();
        // A full second of looper time covers the layout's delayed finish before the no-more-data
        // text is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有更多数据了", title.getText().toString());

        layout.resetNoMoreData();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("上拉加载更多", title.getText().toString());
    }
}

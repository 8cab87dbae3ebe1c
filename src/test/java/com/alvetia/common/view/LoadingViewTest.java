package com.alvetia.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.alvetia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The page loading view inflates its common layout and switches between its loading and empty
 * states under both sets of names the screens use; its reload button reaches the screen's
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingViewTest {

    @Test
    public void statesAndRetry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView loadingView = new LoadingView(activity);
        activity.setContentView(loadingView);
        View loading = loadingView.findViewById(R.id.loadingHolder);
        View empty = loadingView.findViewById(R.id.emptyHolder);
        View reload = loadingView.findViewById(R.id.btn_done);

        // a request starting: loading shown (RecommendCallback's show(), the Withdraw callbacks' showEmpty())
        loadingView.show();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        loadingView.hideLoading();
        assertEquals(View.GONE, loadingView.getVisibility());
        loadingView.showEmpty();
        assertEquals(View.VISIBLE, loadingView.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());

        // a failed request: the empty state with its reload button
        final int[] refreshed = {0};
        loadingView.setCallback(() -> refreshed[0]++);
        loadingView.showLoading(true);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertTrue(reload.performClick());
        assertEquals(1, refreshed[0]);

        loadingView.showLoading(false);
        assertEquals(View.GONE, reload.getVisibility());
        loadingView.hide();
        assertEquals(View.GONE, loadingView.getVisibility());
    }
}

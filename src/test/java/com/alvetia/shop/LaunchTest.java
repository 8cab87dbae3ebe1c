/*
 * Drives the app from its launcher start through the privacy choice into MainActivity using
 * AppHost, with a local server started before and stopped after each test. Agreement is checked
 * through the stored privacy flag, the finishing loading screen and the home pager's titles, and
 * disagreement through the flag staying false with no activity started. The tab test switches tabs
 * by clicking tab views, then checks the Back sequence by reading which fragment is visible.
 */
package com.alvetia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.main.ShopMainFragment;
import com.alvetia.shop.message.MessageListFragment;
import com.alvetia.shop.mine.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The launch from the launcher: privacy agree or disagree, MainActivity's tabs and Back. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void firstLaunchAgreesAndShowsTheServersHomeTabs() {
        LoadingActivity loading = AppHost.launch();
        AppHost.answerPrivacy(true);
        AppHost.settle(800);
        assertTrue(loading.isFinishing());
        // Agreeing stores the privacy flag as true, the reverse of what the disagree test expects.
        assertTrue(AppPreferences.getInstance(loading).isShowPrivacy());
        MainActivity main = AppHost.follow(MainActivity.class);
        AppHost.settle(1000);

        PagerAdapter pager = ((ViewPager) main.findViewById(R.id.shop_main_pager)).getAdapter();
        List<String> titles = new ArrayList<>();
        // getPageTitle returns a CharSequence, so String.valueOf makes each a String; the first
        // title is the fixed recommend tab and the rest must match the server's eight categories
        // in this exact order.
        for (int i = 0; i < pager.getCount(); i++) titles.add(String.valueOf(pager.getPageTitle(i)));
        assertEquals("推荐", titles.get(0));
        assertEquals(List.of("女装", "男装", "美妆", "食品", "母婴", "数码", "家居", "运动"), titles.subList(1, titles.size()));
    }

    @Test
    public void disagreeingFinishesTheApp() {
        LoadingActivity loading = AppHost.launch();
        AppHost.answerPrivacy(false);
        assertTrue(loading.isFinishing());
        assertFalse(AppPreferences.getInstance(loading).isShowPrivacy());
        // Disagreeing must close the loading screen without starting any other activity, so the
        // next started intent is null.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndBackReturnsHomeThenExitsOnTheSecondPress() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(300);
        assertTrue(shown(main) instanceof MessageListFragment);
        main.findViewById(R.id.layout_tab_mine).performClick();
        AppHost.settle(300);
        assertTrue(shown(main) instanceof MineFragment);

        // The first Back from a tab other than home switches back to the home fragment instead of
        // leaving.
        back(main);
        assertTrue(shown(main) instanceof ShopMainFragment);
        assertFalse(main.isFinishing());
        back(main);
        assertFalse(main.isFinishing());
        // On home, one Back only shows a warning toast; the next press finishes the activity.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("再按一次"));
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first visible fragment in the manager's list, or null, which makes the caller's
     * instanceof checks fail.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    private static void back(MainActivity main) {
        // onKeyDown is called directly, so the activity's own Back handling runs without
        // dispatching through the window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.settle(100);
    }
}

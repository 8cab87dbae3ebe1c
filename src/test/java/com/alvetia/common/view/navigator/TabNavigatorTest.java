/*
 * Builds a vertical layout with a MagicIndicator above a three-page ViewPager and forwards the
 * pager's page events to the indicator by hand. It then attaches a TabNavigator built with two
 * text colours. The test checks that the titles take the selected colour from the pager's current
 * page in three cases: after the first layout, after a tap on a title, and after setCurrentItem
 * without animation. Titles are found by walking the navigator's view tree for TextViews, so their
 * order is the tree's order.
 */
package com.alvetia.common.view.navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tab bar of the home, subject and order screens: a tap on a title turns the ViewPager, and
 * the pager's page, handed on through the MagicIndicator as those screens do, selects the title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabNavigatorTest {

    /**
     * These are the ARGB values passed as the Config's normal and selected colours, and the
     * assertions compare getCurrentTextColor with them exactly.
     */
    private static final int NORMAL = 0xFF999999;
    private static final int SELECTED = 0xFFE4393C;

    @Test
    public void titlesFollowThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        MagicIndicator indicator = new MagicIndicator(activity);
        ViewPager viewPager = new ViewPager(activity);
        viewPager.setId(View.generateViewId());
        // The fixed heights give the root a real size at the first layout, which the later draw
        // needs, since Bitmap.createBitmap rejects a width or height of zero.
        root.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        activity.setContentView(root);

        List<String> pages = Arrays.asList("全部", "即将到账", "已到账");
        // A minimal adapter whose pages are plain TextViews holding the same strings as the tab
        // titles.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(pages.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // the screens forward the pager's events to the indicator
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });

        // as OrderListActivity builds it
        TabNavigator navigator = new TabNavigator(activity, new TabNavigator.Config(16, 16, NORMAL, SELECTED, true, false));
        // Adjust mode is set before setData and before the navigator is attached to the indicator,
        // so the titles are built with it already in place.
        navigator.setAdjustMode(true);
        navigator.setData(new ArrayList<>(pages));
        // The navigator learns about the pager here, which is how a tap on a title reaches the
        // pager.
        navigator.setViewPager(viewPager);
        // The navigator is attached to the indicator last, once its data and pager are in place.
        indicator.setNavigator(navigator);
        // the first frame lays the titles out, which selects the pager's page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        List<TextView> titles = new ArrayList<>();
        collectTitles(navigator, titles);
        // Exactly three TextViews are expected, one per page, so the navigator may hold no other
        // text views.
        assertEquals(3, titles.size());
        assertEquals("即将到账", titles.get(1).getText().toString());
        // Page 0 is where the pager starts, so title 0 is selected before any input.
        assertEquals(SELECTED, titles.get(0).getCurrentTextColor());
        assertEquals(NORMAL, titles.get(2).getCurrentTextColor());

        // A tap on the third title should turn the pager to page 2.
        titles.get(2).performClick();
        // the pager settles on the page over the next frames, then the titles follow
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The layout is drawn once into a bitmap of its own size so that any work done while
        // drawing takes place before the colours are read. The root has been laid out by now, so
        // the bitmap has non-zero dimensions.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, viewPager.getCurrentItem());
        assertEquals(SELECTED, titles.get(2).getCurrentTextColor());
        assertEquals(NORMAL, titles.get(0).getCurrentTextColor());

        // a swipe, i.e. the pager turned by itself
        viewPager.setCurrentItem(1, false);
        // setCurrentItem without smooth scroll dispatches onPageSelected at once, so a single idle
        // is enough before title 1 turns selected and title 2 goes back to normal.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SELECTED, titles.get(1).getCurrentTextColor());
        assertEquals(NORMAL, titles.get(2).getCurrentTextColor());
    }

    /**
     * A depth-first walk that appends every TextView in child order and recurses only into
     * ViewGroups, skipping any other leaf view.
     */
    private static void collectTitles(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTitles(group.getChildAt(i), out);
            }
        }
    }
}

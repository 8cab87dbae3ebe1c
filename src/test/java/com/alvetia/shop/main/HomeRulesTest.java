/*
 * Checks the rules the home-tab journeys rest on: feed paging end and failure states, the route an
 * icon tap takes, the daily popup's once-a-day limit, the clipboard patterns and the peach counter
 * on a product page. It reuses HomeJobsTest's home, shown, joinNearbyGroup, detail, tip and idle.
 * It adds tap, which binds one HomeIconAdapter item to a throwaway parent and clicks it, along
 * with bottomTip and touch.
 */
package com.alvetia.shop.main;

import static com.alvetia.shop.main.HomeJobsTest.home;
import static com.alvetia.shop.main.HomeJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.common.view.TaobaoWebViewActivity;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.data.bean.home.HomeIconBean;
import com.alvetia.shop.main.view.BigPicDialog;
import com.alvetia.shop.main.adapter.HomeIconAdapter;
import com.alvetia.shop.message.group.view.GroupVideoFTView;
import com.alvetia.shop.product.ProductDetailActivity;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import android.widget.FrameLayout;
import com.alvetia.shop.subject.SubjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The rules the home jobs rest on: list paging branches, a tap's route choice, the daily popup, clipboard patterns. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void listPagesEndEmptyOrFailIntoTheirLoaderStates() {
        ShopMainFragment home = home(AppHost.start());
        RecommendFragment feed = (RecommendFragment) home.pagerAdapter.getFragment(0);
        // After the first load the feed holds 10 products, expects more, and pageNum is already 2,
        // the next page to ask for.
        assertEquals(10, feed.products.size());
        assertTrue(feed.hasMore);
        assertEquals(2, feed.pageNum);

        // Asking for page 9 directly adds nothing: the loader tip turns to no-more-data and the
        // list keeps its 10 products.
        feed.loadData(false, 9);
        AppHost.settle(800);
        assertEquals("没有更多数据了", bottomTip(feed.recyclerView));
        assertEquals(10, feed.products.size());

        System.setProperty("alvetia.server.url", "http://127.0.0.1:1");
        // With the server unreachable, the failed page leaves the tap-to-load-more tip.
        feed.loadData(false, 2);
        AppHost.settle(800);
        assertEquals("点击加载更多", bottomTip(feed.recyclerView));

        home.viewPager.setCurrentItem(1);
        AppHost.settle(800);
        // The category tab first loads while the server is unreachable. It ends with no products,
        // the loading view hidden and the loading flag cleared.
        HomeTabFragment tab = (HomeTabFragment) home.pagerAdapter.getFragment(1);
        assertEquals(0, tab.products.size());
        assertEquals(View.GONE, tab.loadingView.getVisibility());
        assertFalse(tab.loading);

        System.setProperty("alvetia.server.url", AppHost.server.url());
        // With the URL restored, reloading page 1 gives the five products and the no-more-data
        // tip.
        tab.loadData(false, 1);
        AppHost.settle(800);
        assertEquals(5, tab.products.size());
        assertEquals("没有更多数据了", bottomTip(tab.recyclerView));
    }

    @Test
    public void aTapRoutesSchemesThenTaobaoOrWebPagesThenTheList() {
        MainActivity main = AppHost.start();
        assertEquals(SubjectActivity.class.getName(), tap(main, "ftsq://subject?id=2").getComponent().getClassName());
        Intent web = tap(main, "https://static.shop.example/client/couponguide.htm");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        Intent taobao = tap(main, "https://s.taobao.example/item?id=1&tbweb=1");
        assertEquals(TaobaoWebViewActivity.class.getName(), taobao.getComponent().getClassName());
        assertEquals("https://s.taobao.example/item?id=1&tbweb=1", taobao.getStringExtra("webUrl"));
    }

    @Test
    public void theDailyPopupShowsEachIdOncePerDay() {
        AppHost.start();
        BigPicDialog popup = shown(BigPicDialog.class);
        assertNotNull(popup);
        popup.dismiss();
        AppHost.start();
        // A second start on the same day shows the popup no more.
        assertNull(shown(BigPicDialog.class));

        // Setting the stored day to 20000101, a day in the past, brings the popup back on the next
        // start.
        AppPreferences.getInstance(AppHost.app()).setHomeBigPicTime("20000101");
        AppHost.start();
        assertNotNull(shown(BigPicDialog.class));
    }

    @Test
    public void clipboardPatternsTellInviteCodesFromSearchWords() {
        // The text between the FT markers is the code. Chinese characters between them give an
        // empty code.
        assertEquals("ab12", ClipboardUtils.extractCode("xxFTab12FTyy"));
        assertEquals("", ClipboardUtils.extractCode("FT中文FT"));
        // Latin text mixed with Chinese counts as true. All-Latin text, Chinese with only spaces
        // around it, and a link amid Chinese count as false.
        assertTrue(ClipboardUtils.hasNonCodeCharacters("abc中文def"));
        assertFalse(ClipboardUtils.hasNonCodeCharacters("hello world"));
        assertFalse(ClipboardUtils.hasNonCodeCharacters("  中文六个字  "));
        assertFalse(ClipboardUtils.hasNonCodeCharacters("看看 https://a.example/x 中文"));
    }

    @Test
    public void onAProductPageThePeachCountStopsWithoutATouchResumesOnOneAndEndsWithTheDay() throws Exception {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000092");
        ShopMainFragment home = home(main);
        HomeJobsTest.joinNearbyGroup(main, home.getView().findViewById(R.id.shop_main_video));
        ProductDetailActivity detail = HomeJobsTest.detail(home);
        GroupVideoFTView widget = detail.findViewById(R.id.group_video_view);
        AppHost.settle(500);
        // The product page's WebView is taken by reflection from the first fragment's webView
        // field and loaded through AppHost.loadPage.
        AppHost.loadPage(ReflectionHelpers.getField(detail.getSupportFragmentManager().getFragments().get(0), "webView"));
        HomeJobsTest.idle(40000); // a product page's count stops 30 s after the last touch, short of the cycle
        AppHost.settle(500);
        // After 40 s without a touch, no peach has been picked.
        assertEquals("观看商品视频30秒可摘一个桃子", HomeJobsTest.tip(widget));

        touch(widget); // one touch resumes it
        HomeJobsTest.idle(5000);
        AppHost.settle(1500);
        // After the touch and 5 s more, one peach has been picked.
        assertEquals("已摘1个桃子，再看30秒可再摘一个", HomeJobsTest.tip(widget));
        for (int i = 0; i < 8; i++) { // touched now and then, it runs to the day's last cycle (status 2)
            touch(widget);
            HomeJobsTest.idle(20000);
            AppHost.settle(800);
        }
        // By the end the day's five peaches have been picked.
        assertEquals("今天的5个桃子已摘完，明天再来吧", HomeJobsTest.tip(widget));
    }

    private static void touch(View view) {
        long t = android.os.SystemClock.uptimeMillis();
        // A single down event at the current uptime, at (2, 2) inside the view.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 2, 2, 0));
    }

    private static Intent tap(MainActivity main, String url) {
        HomeIconBean bean = new HomeIconBean();
        bean.id = "x";
        bean.name = "入口";
        bean.url = url;
        ArrayList<HomeIconBean> icons = new ArrayList<>();
        icons.add(bean);
        HomeIconAdapter adapter = new HomeIconAdapter(main, new LinearLayoutHelper());
        adapter.setDatas(icons);
        // The FrameLayout only serves as the parent for creating the holder.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(main), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    private static String bottomTip(RecyclerView list) {
        // Scrolls to the last item so the loader footer is bound before its loadingTip is read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.settle(200);
        return String.valueOf(((TextView) list.findViewById(R.id.loadingTip)).getText());
    }
}

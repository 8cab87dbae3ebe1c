/*
 * Exercises the home tab under Robolectric, each test from a fresh MainActivity start against the
 * test server. It covers the server's category tabs, pull-to-refresh, the cached answer, the
 * banner and icon grid, the recommend feed's video and paging, the daily popup, the clipboard
 * dialogs, the login bar and the group widget. Tests reach ShopMainFragment through home, then its
 * pager fragments and RecyclerView holders, and drive time with idle on the main looper.
 * HomeRulesTest imports home and shown and calls joinNearbyGroup, detail, tip and idle, so their
 * behaviour is shared by both classes.
 */
package com.alvetia.shop.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvetia.common.CommonDialog;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.ft_video.PlayerManager;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.main.adapter.ProductVideoHolder;
import com.alvetia.shop.main.view.BigPicDialog;
import com.alvetia.shop.main.view.SearchDialog;
import com.alvetia.shop.message.group.NearbyGroupActivity;
import com.alvetia.shop.message.group.view.GroupVideoFTView;
import com.alvetia.shop.product.ProductDetailActivity;
import com.alvetia.shop.product.ProductListActivity;
import com.alvetia.shop.product.view.ProductVideoPanel;
import com.alvetia.shop.search.SearchActivity;
import com.alvetia.shop.user.UserLoginActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Catalogue;

import java.util.ArrayList;
import java.util.List;

/** The home tab's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The tab titles, in order, that the test server's category answer yields.
     * theMenuPicksACategoryTab also relies on its size.
     */
    static final List<String> TABS = List.of("推荐", "女装", "男装", "美妆", "食品", "母婴", "数码", "家居", "运动");

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /**
     * The h2000dp qualifier makes the screen tall enough for the first card below the feed's
     * header rows to be laid out and found by findViewHolderForAdapterPosition.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void homeShowsTheServersTabsRefreshesOnPullAndShowsTheCachedAnswerFirstOnTheNextStart() {
        ShopMainFragment home = home(AppHost.start());
        assertEquals(TABS, titles(home));
        assertEquals(View.GONE, home.loadingView.getVisibility());

        RecommendFragment feed = (RecommendFragment) home.pagerAdapter.getFragment(0);
        for (String title : new String[]{"碎花连衣裙夏季上新", "碎花连衣裙限时特惠"}) {
            // Changes product 610001's title on the server, so the first card can only show it
            // after the pull fetches anew. Two different titles rule out matching a stale answer.
            Catalogue.retitle(AppHost.server, "610001", title);
            AppHost.swipeDown(home.refreshLayout);
            // A state of None means the pull has finished.
            assertEquals(RefreshState.None, home.refreshLayout.getState());
            // The first product sits after the feed's header rows, so its adapter position is
            // headerCount.
            ProductVideoHolder first = (ProductVideoHolder) feed.recyclerView.findViewHolderForAdapterPosition(feed.headerCount);
            assertEquals(title, ((ProductVideoPanel) first.videoView.getControlPanel()).titleText.getText().toString());
        }

        // An unreachable port makes the next start's request fail. The tabs it shows can then only
        // come from the answer cached by the earlier start, and the loading view must still be
        // hidden.
        System.setProperty("alvetia.server.url", "http://127.0.0.1:1");
        ShopMainFragment next = home(AppHost.start());
        AppHost.settle(500);
        assertEquals(TABS, titles(next));
        assertEquals(View.GONE, next.loadingView.getVisibility());
    }

    @Test
    public void aTokenUsedElsewhereLogsOutAndItsDialogOpensTheLogin() {
        MainActivity main = AppHost.start();
        // The daily popup is closed first, so the expired-login dialog is the one shown later.
        shown(BigPicDialog.class).findViewById(R.id.btn_close).performClick();
        AppHost.login(main, "13800000011");
        String first = UserAccountStore.getInstance(main).getToken();
        // A second login for the same phone replaces the first token on the server. Writing the
        // first token back leaves the store holding a token the server no longer accepts.
        AppHost.login(main, "13800000011");
        UserAccountStore.getInstance(main).setToken(first);

        AppHost.start();
        CommonDialog dialog = shown(CommonDialog.class);
        assertEquals("您的账号已在其他设备登录，如非本人操作请重新登录", text(dialog, R.id.text_desc));
        // The stale token clears the stored uid by the time the dialog is up.
        assertEquals("", UserAccountStore.getInstance(main).getUid());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertNotNull(AppHost.follow(UserLoginActivity.class));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theRecommendFeedTurnsItsBannerPlaysTheFirstVideoAndPagesToTheEnd() {
        AppHost.knowMediaLength();
        ShopMainFragment home = home(AppHost.start());
        RecommendFragment feed = (RecommendFragment) home.pagerAdapter.getFragment(0);
        // The banner wraps a ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
        int shown = banner.getCurrentItem();
        // Waits up to 50 × 100 ms = 5 s for the first turn, whatever point the banner's timer had
        // reached.
        for (int t = 0; t < 50 && banner.getCurrentItem() == shown; t++) idle(100);
        int next = banner.getCurrentItem();
        // There are three banner pages and the index wraps: from 2, the next page is 0.
        assertEquals((shown + 1) % 3, next);
        // After a turn, 4.9 s leave the page unchanged and a further 0.2 s turns it. This bounds
        // the interval between 4.9 and 5.1 s.
        idle(4900);
        assertEquals(next, banner.getCurrentItem());
        idle(200);
        assertEquals((next + 1) % 3, banner.getCurrentItem());
        RecyclerView icons = home.getView().findViewById(R.id.rv_icon_list);
        // Five columns holding ten icons give two rows.
        assertEquals(5, ((GridLayoutManager) icons.getLayoutManager()).getSpanCount());
        assertEquals(10, icons.getAdapter().getItemCount());

        PlayerManager pm = PlayerManager.getInstance();
        View surface = ((ViewGroup) PlayerManager.getInstance().getCurrentVideoView().getTextureViewContainer()).getChildAt(0);
        // Playback is checked only after the current video view's texture view is passed to
        // AppHost.showSurface.
        AppHost.showSurface((android.view.TextureView) surface);
        assertTrue(PlayerManager.getInstance().isPlaying());
        // The player's source is the first product's video URL.
        assertEquals(feed.products.get(0).video.url, String.valueOf(PlayerManager.getInstance().getPlayerSource()));

        // Swipes up at most six times and stops once hasMore turns false. The feed then holds 36
        // products.
        for (int i = 0; i < 6 && feed.hasMore; i++) {
            AppHost.swipeUp(feed.recyclerView);
        }
        assertEquals(36, feed.products.size());
        assertFalse(feed.hasMore);
    }

    @Test
    public void aCategoryTabListsItsProducts() {
        ShopMainFragment home = home(AppHost.start());
        home.viewPager.setCurrentItem(1);
        AppHost.settle(1500);
        HomeTabFragment tab = (HomeTabFragment) home.pagerAdapter.getFragment(1);
        // The first category tab gets five products on one page, so paging ends at once.
        assertEquals(5, tab.products.size());
        assertEquals("夏季新款碎花雪纺连衣裙女中长款", tab.products.get(0).title);
        assertFalse(tab.hasMore);
    }

    @Test
    public void anIconWithoutUrlOpensItsProductList() {
        ShopMainFragment home = home(AppHost.start());
        RecyclerView icons = home.getView().findViewById(R.id.rv_icon_list);
        // Position 1 is the second icon, which carries no URL. It starts ProductListActivity with
        // categoryId 2 and the name of the second tab.
        icons.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("categoryId"));
        assertEquals("男装", next.getStringExtra("name"));
    }

    @Test
    public void theDailyPopupShowsFromTheFirstOpenAndItsTapRoutes() {
        AppHost.start();
        BigPicDialog popup = shown(BigPicDialog.class);
        // Tapping the popup's picture routes to NearbyGroupActivity.
        popup.findViewById(R.id.pic_view).performClick();
        assertNotNull(AppHost.follow(NearbyGroupActivity.class));
    }

    @Test
    public void theMenuPicksACategoryTab() {
        ShopMainFragment home = home(AppHost.start());
        home.menuButton.performClick();
        AppHost.settle(300);
        RecyclerView grid = shadowOf(AppHost.app()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // The menu popup's grid has one entry per tab.
        assertEquals(TABS.size(), grid.getAdapter().getItemCount());
        // Picking entry 3 moves the pager to page 3 and sets the menu button's drawable to
        // main_menu_expand.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        AppHost.settle(300);
        assertEquals(3, home.viewPager.getCurrentItem());
        assertEquals(R.drawable.main_menu_expand, shadowOf(home.menuButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theSearchBoxOpensSearch() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.shop_main_search).performClick();
        assertNotNull(AppHost.follow(SearchActivity.class));
    }

    @Test
    public void theLoginBarOpensTheLoginOrTheTaobaoLogin() {
        MainActivity main = AppHost.start();
        View bar = main.findViewById(R.id.shop_main_guide_login);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // With no matching package installed, the login bar's button opens UserLoginActivity.
        main.findViewById(R.id.user_login_button).performClick();
        assertNotNull(AppHost.follow(UserLoginActivity.class));

        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Once the package set above is installed, the same button logs in directly with the alibc
        // properties. No activity starts, a uid is stored and the bar hides.
        shadowOf(main.getPackageManager()).installPackage(taobao);
        System.setProperty("alibc.nick", "淘宝用户");
        System.setProperty("alibc.openid", "tb-openid-1");
        main.findViewById(R.id.user_login_button).performClick();
        AppHost.settle(1500);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        assertFalse(UserAccountStore.getInstance(main).getUid().isEmpty());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void theGroupWidgetLeadsToLoginAndAGroupWhereWatchingVideosPicksPeaches() {
        AppHost.knowMediaLength();
        MainActivity main = AppHost.start();
        ShopMainFragment home = home(main);
        GroupVideoFTView widget = home.getView().findViewById(R.id.shop_main_video);
        // On the home tab the widget stays hidden before the user is in a group. The product page
        // shows its own group view, whose join button first asks for a login.
        assertEquals(View.GONE, widget.getVisibility());
        ProductDetailActivity detail = detail(home);
        View onDetail = detail.findViewById(R.id.group_video_view);
        assertEquals(View.VISIBLE, onDetail.getVisibility());
        onDetail.findViewById(R.id.button_join).performClick();
        assertNotNull(AppHost.follow(UserLoginActivity.class));
        AppHost.login(detail, "13800000091");

        // joinNearbyGroup ends back on the home tab with the user in a group.
        joinNearbyGroup(main, widget);
        RecommendFragment feed = (RecommendFragment) home.pagerAdapter.getFragment(0);
        ProductVideoHolder card = (ProductVideoHolder) feed.recyclerView.findViewHolderForAdapterPosition(feed.headerCount);
        // Three plays of 15 s each. The first play starts on its own and later plays resume
        // through play_pause. After the first play only 15 s are watched, so the tip still asks
        // for 30 s; after the third, 45 s give one peach.
        for (int play = 0; play < 3; play++) {
            if (play > 0) card.videoView.getControlPanel().findViewById(R.id.play_pause).performClick();
            AppHost.settle(300);
            AppHost.showSurface((android.view.TextureView) ((ViewGroup) PlayerManager.getInstance().getCurrentVideoView().getTextureViewContainer()).getChildAt(0));
            idle(15000);
            AppHost.settle(500);
            if (play == 0) assertEquals("观看商品视频30秒可摘一个桃子", tip(widget));
        }
        assertEquals("已摘1个桃子，再看30秒可再摘一个", tip(widget));
    }

    @Test
    public void aProductCardOpensItsDetailAndItsPriceGoesToTaobao() {
        ShopMainFragment home = home(AppHost.start());
        RecommendFragment feed = (RecommendFragment) home.pagerAdapter.getFragment(0);
        feed.recyclerView.scrollToPosition(feed.headerCount);
        AppHost.settle(300);
        ProductVideoHolder card = (ProductVideoHolder) feed.recyclerView.findViewHolderForAdapterPosition(feed.headerCount);
        card.itemView.performClick();
        ProductDetailActivity detail = AppHost.follow(ProductDetailActivity.class);
        // The card opens ProductDetailActivity with the first product's item_id as product_id.
        assertEquals(feed.products.get(0).item_id, detail.getIntent().getStringExtra("product_id"));

        // The card's detail view starts an activity that carries the product's click_url as url.
        card.detailView.performClick();
        AppHost.settle(300);
        assertEquals(feed.products.get(0).click_url, shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void copiedTextOffersASearchOnce() {
        clip("夏季连衣裙碎花款");
        AppHost.start();
        SearchDialog dialog = shown(SearchDialog.class);
        // Plain copied text is offered as a search, and the search button passes it on as text.
        assertEquals("夏季连衣裙碎花款", text(dialog, R.id.tv_search_title));
        dialog.findViewById(R.id.bt_search).performClick();
        SearchActivity search = AppHost.follow(SearchActivity.class);
        assertEquals("夏季连衣裙碎花款", search.getIntent().getStringExtra("text"));

        AppHost.start();
        // The second start does not offer the same clip again.
        assertNull(shown(SearchDialog.class));
    }

    @Test
    public void aCopiedInviteCodeIsKeptForTheLogin() {
        clip("复制这段话FTab12cdFT打开小组");
        AppHost.start();
        // An FT-wrapped code is stored as the invite code and is not offered as a search.
        assertEquals("ab12cd", AppPreferences.getInstance(AppHost.app()).getInviteCode());
        assertNull(shown(SearchDialog.class));
    }

    /** Without a group the widget opens the messages tab, whose button joins the nearest group; then back to the home tab. */
    static void joinNearbyGroup(MainActivity main, GroupVideoFTView widget) {
        // Without a group, the widget's button starts MainActivity with main_tab_pos 1.
        // Robolectric only records started activities, so the intent is handed to the running
        // activity by hand.
        widget.findViewById(R.id.button_join).performClick();
        Intent tab = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(1, tab.getIntExtra("main_tab_pos", -1));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tab);
        AppHost.settle(1000);
        main.findViewById(R.id.nearby_button).performClick();
        AppHost.settle(1000);
        main.findViewById(R.id.layout_tab_shop).performClick();
        AppHost.settle(500);
    }

    static ProductDetailActivity detail(ShopMainFragment home) {
        RecommendFragment feed = (RecommendFragment) home.pagerAdapter.getFragment(0);
        // Scrolls first so that the first card's holder exists before it is clicked.
        feed.recyclerView.scrollToPosition(feed.headerCount);
        AppHost.settle(300);
        feed.recyclerView.findViewHolderForAdapterPosition(feed.headerCount).itemView.performClick();
        return AppHost.follow(ProductDetailActivity.class);
    }

    /** The tip the widget shows when its button is tapped. */
    static String tip(GroupVideoFTView widget) {
        // The click shows the tip, so reading it has that side effect.
        widget.findViewById(R.id.button_join).performClick();
        return String.valueOf(((TextView) widget.findViewById(R.id.text_tips)).getText());
    }

    static void idle(long ms) {
        // Advances the main looper's clock, running timers that fall due within the given
        // milliseconds.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    static void clip(String text) {
        ClipboardManager cm = (ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("t", text));
    }

    /** The dialog of that type the user sees now, or null. */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searches newest first, so the latest dialog of the type that is still showing wins.
        // Dismissed dialogs are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    static ShopMainFragment home(MainActivity main) {
        // Settles 500 ms before the lookup, and throws an AssertionError when no ShopMainFragment
        // is attached.
        AppHost.settle(500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopMainFragment) return (ShopMainFragment) f;
        }
        throw new AssertionError("no home");
    }

    static List<String> titles(ShopMainFragment home) {
        PagerAdapter pager = home.viewPager.getAdapter();
        List<String> titles = new ArrayList<>();
        // Reads the titles from the pager adapter, in page order.
        for (int i = 0; i < pager.getCount(); i++) titles.add(String.valueOf(pager.getPageTitle(i)));
        return titles;
    }

    static String text(Dialog dialog, int id) {
        return String.valueOf(((TextView) dialog.findViewById(id)).getText());
    }
}

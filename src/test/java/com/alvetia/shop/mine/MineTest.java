/*
 * Robolectric tests cover the mine tab: its header before and after login, a pull to refresh after
 * server-side changes, the icon row's targets, and guess-you-like paging. The class also holds
 * static helpers that CoinTest imports. mineTab opens the tab with the home popup closed; find
 * walks the view tree depth first for an exact text; tap climbs from that text to the first
 * clickable view, clicks it and settles; root and text read an activity's decor view and a
 * TextView's text. Each test runs against a stub backend that is started before it and stopped
 * after it.
 */
package com.alvetia.shop.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.baichuan.android.trade.AlibcTradePageActivity;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.mine.coin.CoinDetailActivity;
import com.alvetia.shop.mine.coin.MoneyDetailActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyActivity;
import com.alvetia.shop.setting.AboutActivity;
import com.alvetia.shop.user.OptionDialog;
import com.alvetia.shop.user.UserInfoActivity;
import com.alvetia.shop.user.UserLoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The mine tab (header, icons, guess-you-like) and the login RefreshEvent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MineTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The start, the home popup closed as a user does, then the mine tab. */
    static MainActivity mineTab() {
        // Any showing popup with a btn_close is closed first, as a user would close it, so the tab
        // click that follows reaches the main screen; the settle then lets the tab load.
        MainActivity main = AppHost.start();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_close) != null) d.findViewById(R.id.btn_close).performClick();
        }
        main.findViewById(R.id.layout_tab_mine).performClick();
        AppHost.settle(500);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown view whose text is exactly text, or null. */
    static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text under a GONE or INVISIBLE
        // parent is never found. Matching uses equals, so 20元 does not match 120元.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the shown text as a finger does: the nearest clickable view from it outwards takes it. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no " + text + " shown", v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        AppHost.settle(500);
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    @Test
    public void headerOffersLoginThenTheLoginRefreshesItWithTheAccountAndItsEntriesOpenTheirPages() {
        MainActivity main = mineTab();
        // Before login, the name shows the login prompt and the login panel is GONE. Tapping the
        // logout panel opens an OptionDialog whose first button starts the login page.
        assertEquals("点击登录，立即省钱", text(main, R.id.mine_head_name));
        assertEquals(View.GONE, main.findViewById(R.id.head_login_panel).getVisibility());
        main.findViewById(R.id.head_logout_panel).performClick();
        Dialog option = ShadowDialog.getLatestDialog();
        assertTrue(option instanceof OptionDialog);
        option.findViewById(R.id.first_button).performClick();
        AppHost.follow(UserLoginActivity.class).finish();

        // the login's RefreshEvent refreshes the tab that stayed behind the login page
        AppHost.login(main, "13800000001");
        assertEquals("望京小王", text(main, R.id.mine_head_name));
        String subtitle = text(main, R.id.mine_head_subtitle);
        // The subtitle is a six-character prefix followed by six digits. The copy button puts only
        // the digits on the clipboard, which is why substring(6) is the expected clip.
        assertTrue(subtitle, subtitle.matches("我的邀请码:\\d{6}"));
        assertEquals("¥11.88", text(main, R.id.enable_cash));

        main.findViewById(R.id.copy_invite).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(subtitle.substring(6), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.in_coin_entry).performClick();
        AppHost.follow(CoinDetailActivity.class);
        main.findViewById(R.id.in_money_entry).performClick();
        AppHost.follow(MoneyDetailActivity.class);
        main.findViewById(R.id.withdraw_button).performClick();
        AppHost.follow(WithdrawMoneyActivity.class);
        main.findViewById(R.id.head_logout_panel).performClick();
        AppHost.follow(UserInfoActivity.class);
    }

    @Test
    public void eachPullEndsAndShowsTheServersNewFigures() throws Exception {
        MainActivity main = mineTab();
        AppHost.login(main, "13800000004");
        SmartRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // The account starts at ¥13.88. Each round exchanges 10000 coins outside the app and then
        // pulls. The cash figure rises by 1.00 (to ¥14.88, then ¥15.88) and the coin figure, shown
        // in 万, falls by 1万 (9.3万, then 8.3万). RefreshState.None proves each pull ended.
        assertEquals("¥13.88", text(main, R.id.enable_cash));
        for (String[] figures : new String[][]{{"¥14.88", "9.3万"}, {"¥15.88", "8.3万"}}) {
            // the user exchanges 10000 coins on another device
            HashMap<String, String> params = new HashMap<>();
            params.put("amount", "10000");
            // The request is signed with the app's own RequestFactory and then fetched directly,
            // so the app learns of the change only through the pull.
            AppHost.fetch(RequestFactory.mapServerUrl(RequestFactory.buildSignedUrl(main,
                    "https://api.shop.example/account/api/exchange/gold_to_cash", params)));
            AppHost.swipeDown(refresh);
            assertEquals(RefreshState.None, refresh.getState());
            assertEquals(figures[0], text(main, R.id.enable_cash));
            assertEquals(figures[1], text(main, R.id.enable_gold));
        }
    }

    @Test
    public void iconsOpenTheCartTheTaobaoOrdersTheTutorialAndAbout() {
        MainActivity main = mineTab();
        tap(root(main), "购物车");
        ViewGroup page = AppHost.follow(AlibcTradePageActivity.class).findViewById(android.R.id.content);
        // Baichuan's trade page holds its WebView as the first child of the content view, and the
        // shadow records the last URL it loaded.
        WebView cart = (WebView) page.getChildAt(0);
        assertEquals("https://h5.m.taobao.com/mlapp/cart.html", shadowOf(cart).getLastLoadedUrl());
        tap(root(main), "淘宝订单");
        assertTrue(AppHost.follow(WebViewActivity.class).getIntent().getStringExtra("webUrl").startsWith("https://main.m.taobao.com/olist/"));
        tap(root(main), "新手教程");
        assertEquals("https://static.shop.example/client/couponguide.htm",
                AppHost.follow(WebViewActivity.class).getIntent().getStringExtra("webUrl"));
        tap(root(main), "关于我们");
        AppHost.follow(AboutActivity.class);
    }

    @Test
    public void guessYouLikePagesOnSwipesUntilTheLastPageThenSaysNoMore() {
        MainActivity main = mineTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertNotNull(find(list, "手撕面包早餐整箱2斤"));
        // firstPage counts whatever the first load shows, header rows included. One swipe adds
        // exactly one page of 10.
        int firstPage = list.getAdapter().getItemCount();
        AppHost.swipeUp(list);
        assertEquals(firstPage + 10, list.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) AppHost.swipeUp(list);
        // 36 products in pages of 10: the fourth page is the last (total_page 4)
        assertEquals(firstPage + 26, list.getAdapter().getItemCount());
        assertNotNull(find(list, "没有更多数据了"));
    }
}

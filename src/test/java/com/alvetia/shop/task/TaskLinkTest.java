package com.alvetia.shop.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvetia.shop.AppHost;
import com.alvetia.shop.LoadingActivity;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.message.MessageListFragment;
import com.alvetia.shop.message.chat.redpacket.RedPacketDetailActivity;
import com.alvetia.shop.message.chat.redpacket.SendRedPacketActivity;
import com.alvetia.shop.mine.coin.CoinDetailActivity;
import com.alvetia.shop.mine.coin.CoinExchangeActivity;
import com.alvetia.shop.mine.coin.MoneyDetailActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyActivity;
import com.alvetia.shop.mine.coin.WithdrawMoneyProgressActivity;
import com.alvetia.shop.product.ProductDetailActivity;
import com.alvetia.shop.scheme.SchemeIntentActivity;
import com.alvetia.shop.scheme.SchemeRouter;
import com.alvetia.shop.search.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The task center and the ftsq:// links: from another app, from inside the app, and the router's rules. */
@RunWith(RobolectricTestRunner.class)
public class TaskLinkTest {

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void taskCenterShowsTheServersTasksAndATaskOpensItsLinkOrPage() {
        MainActivity main = AppHost.start();
        // openOrWebView with true sends the task link to TaskCenterActivity.
        SchemeRouter.openOrWebView(main, "ftsq://task", true);
        TaskCenterActivity center = AppHost.follow(TaskCenterActivity.class);
        AppHost.settle(500);

        View root = center.getWindow().getDecorView();
        List<String> shown = texts(root);
        // The three section headings must all be among the shown texts.
        assertTrue(shown.containsAll(List.of("新手任务", "日常任务", "邀请任务")));
        View video = row(root, "看视频摘桃子");
        // A row's texts come in layout order. The video task shows its progress "0/5" and reward
        // "+100", while the invite row shows no reward text.
        assertEquals(List.of("看视频摘桃子", "每天观看商品视频，摘满5个桃子", "去观看", "0/5", "+100"), texts(video));
        assertEquals(List.of("邀请好友", "好友填写你的邀请码，双方各得10000金币", "去邀请", "0/10"), texts(row(root, "邀请好友")));

        SmartRefreshLayout refresh = center.findViewById(R.id.refresh);
        // A pull refresh must return to RefreshState.None within the wait, and the tasks must
        // still be listed afterwards.
        refresh.autoRefresh();
        AppHost.settle(1500);
        assertEquals(RefreshState.None, refresh.getState());
        assertTrue(texts(center.getWindow().getDecorView()).contains("看视频摘桃子"));

        // Each task row opens its own target: sending a red packet opens SendRedPacketActivity,
        // and inviting opens WebViewActivity with the invite address as webUrl.
        row(center.getWindow().getDecorView(), "发红包到小组").performClick();
        assertEquals(SendRedPacketActivity.class.getName(), next().getComponent().getClassName());
        row(center.getWindow().getDecorView(), "邀请好友").performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.shop.example/ucs/invite/my", page.getStringExtra("webUrl"));
    }

    @Test
    public void aLinkFromAnotherAppStartsTheAppThenOpensItsScreenAndCloses() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ftsq://product/search?text=" + Uri.encode("连衣裙")));
        // setup runs the scheme activity through its lifecycle. It must have finished itself after
        // routing.
        SchemeIntentActivity scheme = Robolectric.buildActivity(SchemeIntentActivity.class, view).setup().get();
        assertTrue(scheme.isFinishing());
        SearchActivity search = AppHost.follow(SearchActivity.class);
        assertEquals("连衣裙", ((TextView) search.findViewById(R.id.search_et)).getText().toString());
        // After the search screen is taken, the next recorded start is LoadingActivity.
        assertEquals(LoadingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aMainLinkInsideTheAppSelectsItsTabAndCopyUnescapesLineBreaks() {
        MainActivity main = AppHost.start();
        // Tab index 1 restarts MainActivity with MessageListFragment as the visible fragment.
        SchemeRouter.openMainTab(main, 1);
        MainActivity again = AppHost.follow(MainActivity.class);
        assertTrue(shown(again) instanceof MessageListFragment);

        // The text carries a literal backslash-n, which the copy link turns into a real line
        // break. The copy is confirmed by a "复制成功" toast.
        assertTrue(SchemeRouter.handleScheme(main, "ftsq://copy?text=" + Uri.encode("第一行\\n第二行")));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一行\n第二行", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // a copy link without text is handled and copies nothing
        assertTrue(SchemeRouter.handleScheme(main, "ftsq://copy"));
        // The clip is unchanged, so the copy link without text copied nothing.
        assertEquals("第一行\n第二行", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linksSharingAStartEachReachTheirOwnScreen() {
        MainActivity main = AppHost.start();
        // Each row pairs a link with the activity it must start. The link is used as the assertion
        // message, so a failure names it.
        Object[][] table = {
                {"ftsq://product/search?text=a", SearchActivity.class},
                {"ftsq://product/detail?pid=610001&model=1", ProductDetailActivity.class},
                {"ftsq://coindetail", CoinDetailActivity.class},
                {"ftsq://coinexchange", CoinExchangeActivity.class},
                {"ftsq://cashdetail", MoneyDetailActivity.class},
                {"ftsq://cashoutapply", WithdrawMoneyActivity.class},
                {"ftsq://cashoutprogress", WithdrawMoneyProgressActivity.class},
                {"ftsq://redpacket?id=7&msgUUID=u1", RedPacketDetailActivity.class},
                {"ftsq://sendredpacket", SendRedPacketActivity.class},
                {"ftsq://task", TaskCenterActivity.class}};
        for (Object[] link : table) {
            assertTrue((String) link[0], SchemeRouter.handleScheme(main, (String) link[0]));
            assertEquals((String) link[0], ((Class<?>) link[1]).getName(), next().getComponent().getClassName());
        }
        // The detail link's pid and model reach the screen as the product_id and product_model
        // extras.
        SchemeRouter.handleScheme(main, "ftsq://product/detail?pid=610001&model=1");
        Intent detail = next();
        assertEquals("610001", detail.getStringExtra("product_id"));
        assertEquals("1", detail.getStringExtra("product_model"));
    }

    @Test
    public void openOrWebViewRoutesALinkOpensOtherAddressesAsPagesAndConsumesShares() {
        MainActivity main = AppHost.start();
        SchemeRouter.openOrWebView(main, "ftsq://coindetail", true);
        assertEquals(CoinDetailActivity.class.getName(), next().getComponent().getClassName());
        // Only one activity was started for the routed link.
        assertNull(next());

        SchemeRouter.openOrWebView(main, "https://static.shop.example/client/help_hb.htm", true);
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://static.shop.example/client/help_hb.htm", page.getStringExtra("webUrl"));

        // With false, the web address starts nothing. The share link is consumed without a screen,
        // and an unknown link returns false. The null check below covers all three.
        SchemeRouter.openOrWebView(main, "https://static.shop.example/client/help_hb.htm", false);
        SchemeRouter.openOrWebView(main, "ftsq://share?type=1", true);
        assertFalse(SchemeRouter.handleScheme(main, "ftsq://unknown"));
        assertNull(next());
    }

    private static Intent next() {
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    /**
     * Returns the first visible fragment, or null when none is visible.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /** The texts a user sees under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden view contributes nothing, and neither do its children. Empty texts are skipped
        // and the rest are collected depth-first.
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The tappable row that holds a shown text. */
    static View row(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Only shown TextView children are matched. The search then climbs from their
                // parent until a view with a click listener is found. The text must sit under such
                // a view, or the climb leaves the view tree and the cast fails.
                if (child.isShown() && child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                    View v = group;
                    while (!v.hasOnClickListeners()) v = (View) v.getParent();
                    return v;
                }
                // The search is depth-first and the first match wins. It returns null when the
                // text is not shown anywhere.
                View found = row(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

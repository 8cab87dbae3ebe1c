/*
 * Robolectric tests that drive the app's web page activity and the parts around it. They cover
 * opening a page from the home screen, with title updates and back-key history, and the invite
 * page's copy and share links, fed to the page's WebViewClient the way the engine would. They also
 * check FTWebView's user agent and its ft_client script interface, load-error handling, saving a
 * long-pressed image, UMeng session timing and the WeChat entry activity. Each test talks to the
 * server that setUp starts and tearDown stops. The title and back helpers read the navigation
 * title and send a back key.
 */
package com.alvetia.shop.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvetia.common.crypto.Md5Util;
import com.alvetia.common.storage.DeviceInfoStore;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.view.FTWebView;
import com.alvetia.common.view.FTWebViewHelper;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.common.share.WeiBoShareActivity;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.scheme.SchemeRouter;
import com.alvetia.shop.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.umeng.analytics.AnalyticsConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

/** Web pages with the ft_client bridge and shares, UMeng page timing and the WeChat entry. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Starts AppHost's server before every test, because every page loaded below and
     * AppHost.server.url() depend on it; tearDown stops it after each test.
     */
    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void aHomeIconOpensItsPageWhoseTitleFollowsAndBackGoesThroughTheHistoryThenCloses() throws Exception {
        MainActivity main = AppHost.start();
        // Clicking the home row with this text is expected to start WebViewActivity, and
        // AppHost.follow returns that started activity.
        TaskLinkTest.row(main.getWindow().getDecorView(), "新手教程").performClick();
        WebViewActivity web = AppHost.follow(WebViewActivity.class);
        FTWebView view = web.findViewById(R.id.webview);
        AppHost.showPage(view);
        assertEquals("新手教程", title(web));

        AppHost.settle(700);
        // The link goes straight to the page's WebViewClient, as the engine would pass it on a
        // tap, so the app's own URL handling decides where it leads.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://static.shop.example/client/help_hb.htm");
        AppHost.showPage(view);
        assertEquals("小组红包玩法", title(web));
        // With a second page in the history, the test expects the close icon to be showing.
        assertEquals(View.VISIBLE, web.findViewById(R.id.nav_close_iv).getVisibility());

        // The first back press, with history behind it, must call goBack exactly once and keep the
        // activity open; the second press must finish the activity.
        back(web);
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void theInvitePageGetsTheUsersCookiesCopiesItsTextAndSharesItsFields() throws Exception {
        MainActivity main = AppHost.start();
        // A logged-in user is needed so the invite page below can show that user's invite code.
        AppHost.login(main, "13800000056");
        SchemeRouter.openOrWebView(main, "ftsq://task", true);
        TaskCenterActivity center = AppHost.follow(TaskCenterActivity.class);
        TaskLinkTest.row(center.getWindow().getDecorView(), "邀请好友").performClick();
        WebViewActivity web = AppHost.follow(WebViewActivity.class);
        FTWebView view = web.findViewById(R.id.webview);
        String html = AppHost.showPage(view);
        String code = UserAccountStore.getInstance(web).getInviteCode();
        // The code must be the whole text of some element, which shows the server built the page
        // for this user's cookies.
        assertTrue(html, html.contains(">" + code + "<"));
        assertEquals("邀请好友", title(web));

        String copy = html.replaceAll("(?s).*href=\"(ftsq://copy[^\"]+)\".*", "$1");
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, copy);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must hold the code between two FT markers, e.g. code 1234 gives
        // FT1234FT.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("FT" + code + "FT"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // A type=1 share asks the page for its fields by script and answerShareScript supplies
        // them; the test expects a toast here instead of a share.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ftsq://share?type=1");
        AppHost.answerShareScript(view, html);
        assertEquals("您需要安装微信客户端", ShadowToast.getTextOfLatestToast());

        // A type=3 share must start WeiBoShareActivity with the page's text and wapUrl, and an
        // empty img list.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ftsq://share?type=3");
        AppHost.answerShareScript(view, html);
        Intent weibo = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WeiBoShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("送你10000金币，一起组队抢红包", weibo.getStringExtra("text"));
        assertEquals(AppHost.server.url() + "/ucs/invite/my", weibo.getStringExtra("wapUrl"));
        assertTrue(weibo.getStringArrayListExtra("img").isEmpty());

        // the engine hands the page's fields back as a JSON string literal; quotes and line breaks stay
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "ftsq://share?type=3");
        String said = "送你\"金币\"\n一起抢红包";
        com.google.gson.JsonObject fields = new com.google.gson.JsonObject();
        for (String key : new String[]{"title", "desc", "img", "url"}) fields.addProperty(key, key.equals("img") ? "" : said);
        // Gson.toJson of a String gives a quoted JSON string literal, so the object comes back
        // escaped twice, e.g. {"title":...} becomes "{\"title\":...}". The app must unquote it
        // before parsing, and the quotes and the newline in said must come through intact.
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue(new com.google.gson.Gson().toJson(fields.toString()));
        // Lets the main looper run the posted start of the share activity before it is checked.
        AppHost.settle(100);
        assertEquals(said, shadowOf(AppHost.app()).getNextStartedActivity().getStringExtra("text"));
    }

    @Test
    public void userAgentNamesTheAppAndUserAndFtClientChecksAndStartsApps() {
        MainActivity main = AppHost.start();
        AppHost.login(main, "13800000057");
        // The user agent of a plain WebView is the prefix; FTWebView must append space-separated
        // name/value parts, with the uid lower-cased (ABC gives openid/abc) and the MD5 hex of the
        // device id.
        String system = new WebView(main).getSettings().getUserAgentString();
        FTWebView view = new FTWebView(main);
        String uid = UserAccountStore.getInstance(main).getUid();
        String device = Md5Util.md5(DeviceInfoStore.getInstance(main).getDeviceId().getBytes());
        assertEquals(system + "app/ftsq vname/1.0.0 channel/own01 openid/" + uid.toLowerCase() + " deviceid/" + device
                + " imeiidfa/" + DeviceInfoStore.getInstance(main).getImei(), view.getSettings().getUserAgentString());

        // Registers a package at version 305 together with a launcher activity, so the package
        // manager can resolve a launch intent for it.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        taobao.versionCode = 305;
        taobao.applicationInfo = new ApplicationInfo();
        taobao.applicationInfo.packageName = taobao.packageName;
        shadowOf(main.getPackageManager()).installPackage(taobao);
        ComponentName launcher = new ComponentName(taobao.packageName, "com.taobao.tao.welcome.Welcome");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // ft_client is the name under which page scripts reach FTWebViewHelper.
        FTWebViewHelper client = (FTWebViewHelper) shadowOf(view).getJavascriptInterface("ft_client");
        // checkApp must return the installed versionCode, or -1 for a package that is not
        // installed.
        assertEquals(305, client.checkApp("com.taobao.taobao"));
        assertEquals(-1, client.checkApp("com.tmall.wireless"));
        while (shadowOf(AppHost.app()).getNextStartedActivity() != null) ;
        client.startApp("com.tmall.wireless");
        // Starting an app that is not installed must start nothing.
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        client.startApp("com.taobao.taobao");
        assertEquals(launcher, shadowOf(AppHost.app()).getNextStartedActivity().getComponent());
    }

    @Test
    public void anUnreachablePageLoadsAgainAndAnErrorWithoutAddressShowsTheErrorPage() throws Exception {
        MainActivity main = AppHost.start();
        // Port 1 on loopback normally has no listener, so this load cannot succeed.
        WebViewActivity.startActivity(main, "http://127.0.0.1:1/help.htm", "帮助");
        WebViewActivity web = AppHost.follow(WebViewActivity.class);
        FTWebView view = web.findViewById(R.id.webview);
        assertEquals("帮助", title(web));
        // The test expects no page to come back, yet the URL must still have been requested and
        // the progress bar must stay visible.
        assertNull(AppHost.showPage(view));
        assertEquals("http://127.0.0.1:1/help.htm", shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.load_progress_bar).getVisibility());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP; with an empty failing URL the app must load the
        // bundled error.html, whose title then shows.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "");
        assertEquals("file:///android_asset/error.html", shadowOf(view).getLastLoadedUrl());
        AppHost.showPage(view);
        assertEquals("网页加载失败", title(web));
    }

    @Test
    public void aLongPressedImageOffersSavingAndSavesIt() throws Exception {
        MainActivity main = AppHost.start();
        TaskLinkTest.row(main.getWindow().getDecorView(), "新手教程").performClick();
        WebViewActivity web = AppHost.follow(WebViewActivity.class);
        FTWebView view = web.findViewById(R.id.webview);
        AppHost.showPage(view);
        // Makes the press land on an image served at /img/red.png.
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                AppHost.server.url() + "/img/red.png"));
        view.onLongClick(view); // the engine hands the long press to the view's listener, the view itself
        // The long press must open a popup whose list starts with the save entry.
        PopupWindow popup = shadowOf(AppHost.app()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        assertEquals("保存图片", menu.getAdapter().getItem(0));
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        // Gives the download started by the menu click time to finish and post its toast.
        AppHost.settle(1000);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存至："));
        // Everything after the toast's prefix is the saved file's path, which must be a non-empty
        // .png.
        File saved = new File(toast.substring("图片已保存至：".length()));
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        assertFalse(popup.isShowing());

        // a picture the server doesn't have is not saved
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                AppHost.server.url() + "/img/none.png"));
        view.onLongClick(view);
        menu = (ListView) shadowOf(AppHost.app()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        AppHost.settle(1000);
        // The server's 404 must show up in the failure toast as HTTP 404.
        assertEquals("保存失败！HTTP 404", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesReportTheirTimingToUmengWithTheManifestChannel() {
        MainActivity main = AppHost.start();
        // App key and channel come from the manifest metadata that UMeng reads.
        assertEquals("YOUR_APP_KEY", AnalyticsConfig.getAppkey(main));
        assertEquals("own01", AnalyticsConfig.getChannel(main));
        // UMeng's automatic activity duration tracking is expected to be off, so pages report
        // their own timing.
        assertFalse(AnalyticsConfig.ACTIVITY_DURATION_OPEN);
        SharedPreferences umeng = main.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
        // UMeng's shared preferences must hold a session start time and no end time while the app
        // is in the foreground.
        assertTrue(umeng.getLong("a_start_time", 0) > 0);
        assertEquals(0, umeng.getLong("a_end_time", 0));

        SchemeRouter.openOrWebView(main, "ftsq://task", true);
        // Pausing the main activity after opening the task center must record an end time; settle
        // lets UMeng's work finish first.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        AppHost.settle(1000);
        assertTrue(umeng.getLong("a_end_time", 0) > 0);
    }

    @Test
    public void aWeChatResultReachesTheSdkAndTheEntryFinishesWhileOtherIntentsLeaveItOpen() {
        // An entry started with an empty intent carries no WeChat response, so it must stay open.
        WXEntryActivity stray = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertFalse(stray.isFinishing());

        // Builds a successful SendMessageToWX response and packs it into a Bundle the way WeChat
        // sends one back.
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = AppHost.app().getPackageName();
        args.content = "weixin://sendresp";
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports WeChat's package name, so the SDK marks WeChat as the sender.
        Context wechat = new ContextWrapper(AppHost.app()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send starts the app's entry activity with these arguments; the entry is expected to hand
        // them to the SDK and finish.
        MMessageActV2.send(wechat, args);
        WXEntryActivity entry = AppHost.follow(WXEntryActivity.class);
        assertTrue(entry.isFinishing());
    }

    /**
     * Reads the navigation bar title that the page's title is copied into.
     */
    private static String title(WebViewActivity web) {
        return ((TextView) web.findViewById(R.id.nav_title_tv)).getText().toString();
    }

    private static void back(WebViewActivity web) {
        // Sends only an ACTION_DOWN back key to onKeyDown, then lets 100 ms of posted work run.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.settle(100);
    }
}

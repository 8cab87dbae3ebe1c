/*
 * Exercises the mine tab's profile, binding, logout, authorisation and About flows against a local
 * server that AppHost starts before and stops after each test. Most tests log in with
 * AppHost.login, open UserInfoActivity from the mine header, act on views and on dialogs taken
 * from ShadowDialog, and then read the result both on screen and from the server through
 * serverUserInfo, which signs a user info request with the stored token. The helpers at the end
 * find list rows, texts and clickable parents by walking view trees depth first.
 */
package com.alvetia.shop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.DeviceInfoStore;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.setting.AboutActivity;
import com.alvetia.shop.user.BindPhoneActivity;
import com.alvetia.shop.user.TBOauthWebViewActivity;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserInfoActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The profile screen's jobs (profile, bind Taobao, bind phone, logout), authorisation, About. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The default nick expected after login ends in this number's last four digits, 0001.
     */
    private static final String PHONE = "13912340001";

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** Started, logged in by SMS and on the mine tab. */
    private static MainActivity loggedInOnMine() {
        MainActivity main = AppHost.start();
        AppHost.login(main, PHONE);
        main.findViewById(R.id.layout_tab_mine).performClick();
        AppHost.settle(300);
        return main;
    }

    /**
     * When logged in, tapping the header opens the profile screen; when logged out the same tap
     * shows a dialog instead, as the phone binding test uses.
     */
    private static UserInfoActivity openProfile(MainActivity main) {
        main.findViewById(R.id.head_logout_panel).performClick();
        return AppHost.follow(UserInfoActivity.class);
    }

    @Test
    public void profileChangesNickSexAndAvatarOnTheServer() throws Exception {
        MainActivity main = loggedInOnMine();
        UserInfoActivity info = openProfile(main);
        assertEquals("用户0001", text(info, R.id.tv_nick));
        String city = DeviceInfoStore.getInstance(info).getAddressCity();
        assertFalse(city.isEmpty());
        // The address row shows the stored device city, which is checked non-empty first so that
        // the equality is not met by two empty strings.
        assertEquals(city, text(info, R.id.tv_addr));

        info.findViewById(R.id.rl_nick).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.edit_input)).setText("一二三四五六七八九十一二三四五六七八九十多出");
        // The 22-character text is cut to 20, so the nick field holds at most 20 characters.
        assertEquals(20, ((TextView) input.findViewById(R.id.edit_input)).getText().length());
        ((TextView) input.findViewById(R.id.edit_input)).setText("小明");
        input.findViewById(R.id.btn_ok).performClick();
        AppHost.settle(800);
        assertEquals("小明", text(info, R.id.tv_nick));

        info.findViewById(R.id.rl_sex).performClick();
        // Row 1 of the sex list shows 女 on screen and is held by the server as sex 2.
        pick(ShadowDialog.getLatestDialog(), 1);
        AppHost.settle(800);
        assertEquals("女", text(info, R.id.tv_sex));

        info.findViewById(R.id.rl_avatar).performClick();
        pick(ShadowDialog.getLatestDialog(), 1);
        AppHost.pickPicture(info);
        String avatar = UserAccountStore.getInstance(info).getAvatar();
        // The avatar goes through the picker's row 1 and a picture supplied by AppHost; its stored
        // URL must start with the local server's URL plus a slash.
        assertTrue(avatar, avatar.startsWith(AppHost.server.url() + "/"));

        String held = serverUserInfo(info);
        assertTrue(held, held.contains("\"nick\":\"小明\""));
        assertTrue(held, held.contains("\"sex\":2"));
        assertTrue(held, held.contains("\"avatar\":\"" + avatar + "\""));
        // The mine tab's header must also show the new nick, not only the profile screen.
        assertEquals("小明", text(main, R.id.mine_head_name));
    }

    @Test
    public void bindTaobaoShowsTheBoundNick() throws Exception {
        // These properties give the nick and openid that the asserts below expect to see shown and
        // stored after binding.
        System.setProperty("alibc.nick", "淘宝小李");
        System.setProperty("alibc.openid", "tb-openid-bind");
        UserInfoActivity info = openProfile(loggedInOnMine());
        assertEquals("去绑定", text(info, R.id.tv_tb_bind));
        info.findViewById(R.id.rl_bind_tb).performClick();
        AppHost.settle(1000);
        assertEquals("已绑定淘宝小李", text(info, R.id.tv_tb_bind));
        assertTrue(serverUserInfo(info).contains("\"openid\":\"tb-openid-bind\""));
    }

    @Test
    public void bindPhoneRefusesAWrongCodeThenBindsAndCloses() throws Exception {
        System.setProperty("alibc.nick", "淘宝小张");
        System.setProperty("alibc.openid", "tb-openid-phone");
        MainActivity main = AppHost.start();
        main.findViewById(R.id.layout_tab_mine).performClick();
        AppHost.settle(300);
        main.findViewById(R.id.head_logout_panel).performClick();
        AppHost.settle(200);
        // The test starts logged out, so the header tap opens a dialog whose second button logs in
        // before the profile is opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        AppHost.settle(1500);
        UserInfoActivity info = openProfile(main);
        // tv_wx_bind is the row this screen uses for the phone binding, as its masked phone text
        // below shows.
        assertEquals("去绑定", text(info, R.id.tv_wx_bind));

        info.findViewById(R.id.rl_bind_phone).performClick();
        BindPhoneActivity bind = AppHost.follow(BindPhoneActivity.class);
        ((TextView) bind.findViewById(R.id.phoneEdit)).setText(PHONE);
        bind.findViewById(R.id.codeButton).performClick();
        AppHost.settle(500);
        String code = AppHost.server.smsCode(PHONE);
        ((TextView) bind.findViewById(R.id.codeEdit)).setText(code.equals("000000") ? "111111" : "000000");
        bind.findViewById(R.id.submitButton).performClick();
        AppHost.settle(800);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());

        ((TextView) bind.findViewById(R.id.codeEdit)).setText(code);
        bind.findViewById(R.id.submitButton).performClick();
        AppHost.settle(800);
        assertTrue(bind.isFinishing());
        assertEquals(UserHelper.maskPhone(PHONE), text(info, R.id.tv_wx_bind));
        // After binding, the server holds the phone number as the user's openid.
        assertTrue(serverUserInfo(info).contains("\"openid\":\"" + PHONE + "\""));
    }

    @Test
    public void logoutClearsTheUserAndShowsTheLoggedOutHeader() {
        MainActivity main = loggedInOnMine();
        CacheManager cache = CacheManager.getInstance(main);
        // The account detail is cached before logout, so the null check after it shows that logout
        // cleared it.
        assertNotNull(cache.getString("cache_account_detail"));
        UserInfoActivity info = openProfile(main);
        info.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppHost.settle(500);
        assertTrue(info.isFinishing());
        UserAccountStore store = UserAccountStore.getInstance(main);
        assertTrue(store.getUid().isEmpty());
        assertTrue(store.getToken().isEmpty());
        assertTrue(store.getNimToken().isEmpty());
        assertNull(cache.getString("cache_account_detail"));
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("点击登录，立即省钱", text(main, R.id.mine_head_name));
        // Logout must also log out of the NIM client, reset the header text and hide the logged-in
        // panel.
        assertEquals(View.GONE, main.findViewById(R.id.head_login_panel).getVisibility());
    }

    @Test
    public void taobaoAuthorisationStoresTheRelationId() throws Exception {
        System.setProperty("alibc.nick", "淘宝小赵");
        System.setProperty("alibc.openid", "tb-openid-auth");
        MainActivity main = loggedInOnMine();
        // With no relation id stored, openTaobaoAuth returns false and starts the authorisation
        // screen; once the id is stored it returns true.
        assertFalse(UserHelper.openTaobaoAuth(main));
        AppHost.settle(300);
        TBOauthWebViewActivity auth = AppHost.follow(TBOauthWebViewActivity.class);
        AppHost.authorizeTaobao(auth.findViewById(R.id.tao_web_view));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
        String relationId = UserAccountStore.getInstance(main).getRelationId();
        assertFalse(relationId.isEmpty());
        assertTrue(serverUserInfo(main).contains("\"relationId\":\"" + relationId + "\""));
        assertTrue(UserHelper.openTaobaoAuth(main));

        // another user's login leaves none of the first user's relation id
        AppHost.login(main, "13912340002");
        assertTrue(UserAccountStore.getInstance(main).getRelationId().isEmpty());
        assertFalse(UserHelper.openTaobaoAuth(main));
    }

    @Test
    public void aboutShowsTheVersionAndOpensItsPages() throws Exception {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.layout_tab_mine).performClick();
        AppHost.settle(300);
        // The About entry is found by its label inside the recycler view and clicked through its
        // clickable parent.
        click(main.findViewById(R.id.base_recyclerView), "关于我们");
        AboutActivity about = AppHost.follow(AboutActivity.class);
        assertEquals(about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName, text(about, R.id.app_version));

        about.findViewById(R.id.agreement_view).performClick();
        // Each tap starts WebViewActivity, and webUrl consumes the next started intent, so each
        // check must follow its own tap.
        assertEquals("https://static.shopapp.example/client/agreement.htm", webUrl());
        about.findViewById(R.id.about_privacy_view).performClick();
        assertEquals("https://static.shopapp.example/client/privacy.htm", webUrl());
        about.findViewById(R.id.about_help_view).performClick();
        assertTrue(webUrl().startsWith("https://support.qq.com/product/"));
        about.findViewById(R.id.rating_view).performClick();
        Intent rate = shadowOf(AppHost.app()).getNextStartedActivity();
        // Rating starts an intent with a market URI built from the package name.
        assertEquals("market://details?id=com.alvetia.shop", rate.getDataString());

        // Five taps on the app logo open a debug dialog whose text begins with the package and
        // channel lines.
        for (int i = 0; i < 5; i++) about.findViewById(R.id.app_log).performClick();
        Dialog debug = ShadowDialog.getLatestDialog();
        assertTrue(debug.isShowing());
        assertTrue(text(debug.findViewById(R.id.text_desc)).startsWith("pkg：com.alvetia.shop\nchannel："));
    }

    /** What the server holds for the stored user: ucs/api/user/info as the app signs it. */
    static String serverUserInfo(android.content.Context context) throws Exception {
        // The request is signed by the app's own RequestFactory, so the server reads it as it
        // would a request from the app.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserAccountStore.getInstance(context).getToken());
        String url = RequestFactory.buildSignedUrl(context, "https://api.shop.example/ucs/api/user/info", params);
        return AppHost.fetch(RequestFactory.mapServerUrl(url));
    }

    /**
     * Fails unless the next started intent targets WebViewActivity, and returns its webUrl extra.
     */
    private static String webUrl() {
        Intent next = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("webUrl");
    }

    /** A tap on a ListDialog's row. */
    private static void pick(Dialog dialog, int position) {
        ListView list = find((ViewGroup) dialog.getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Depth-first search in child order; returns the first ListView found, or null when the tree
     * has none.
     */
    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) return (ListView) child;
            if (child instanceof ViewGroup) {
                ListView found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the view showing the text (or its clickable parent). */
    private static void click(View root, String label) {
        View hit = findText(root, label);
        while (hit != null && !hit.hasOnClickListeners()) hit = (View) hit.getParent();
        hit.performClick();
    }

    /**
     * Pre-order search that returns the first TextView whose text equals the label exactly, or
     * null.
     */
    private static View findText(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /**
     * Casts to TextView, so passing any other view type fails the test with a ClassCastException.
     */
    private static String text(View v) {
        return String.valueOf(((TextView) v).getText());
    }
}

/*
 * Drives the login screens under Robolectric against the test server that AppHost starts before
 * each test and stops after it. Most tests start MainActivity through AppHost. They reach
 * UserLoginActivity either through the mine tab's option dialog (openLoginOptions) or directly
 * (loginScreen), fill fields with type and read them back with text. The SMS tests read the issued
 * code from AppHost.server.smsCode, then check what UserAccountStore, NIMClient and the tabs hold
 * after login. otherDeviceLogin runs a second SMS login through signed URLs; it supplies a
 * friend's invite code in one test and makes an earlier session stale in another.
 */
package com.alvetia.shop.account;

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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.crypto.JsonUtils;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.shop.AppHost;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.user.QuestPhoneData;
import com.alvetia.shop.data.bean.user.QuestTaoBaoData;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** SMS login and Taobao login from the mine tab's login prompt; the phone check, encode, the countdown, an expired login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Eleven digits starting with 1, so it passes CommonUtils.isPhoneNumber. The nickname asserted
     * after login, 用户5678, ends with this number's last four digits.
     */
    private static final String PHONE = "13812345678";

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** Logged out, the mine header opens the option dialog; its first button leads to the SMS login. */
    private static MainActivity openLoginOptions() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.layout_tab_mine).performClick();
        AppHost.settle(300);
        // Checking the logged-out header text first makes the test fail here if the start did not
        // come up logged out.
        assertEquals("点击登录，立即省钱", text(main, R.id.mine_head_name));
        // Tapping the logged-out panel shows the option dialog. Callers take it with
        // ShadowDialog.getLatestDialog, so no other dialog may open between this click and that
        // call.
        main.findViewById(R.id.head_logout_panel).performClick();
        AppHost.settle(200);
        return main;
    }

    @Test
    public void smsLoginStoresTheUserAndShowsItOnTheMineAndMessagesTabs() throws Exception {
        // a friend's invite code, copied in another app before the start, waits for the login
        String friend = otherDeviceLogin(AppHost.app(), "13700000001");
        // Pulls the friend's uid and invite_code out of the raw login answer. The lazy .*? takes
        // the first invite_code after the uid: for example, "uid":"42",…,"invite_code":"1234"
        // gives groups 42 and 1234.
        Matcher invite = Pattern.compile("\"uid\":\"(\\d+)\".*?\"invite_code\":\"(\\d+)\"").matcher(friend);
        // The whole answer is the failure message, so a missed match shows what the server
        // returned.
        assertTrue(friend, invite.find());
        String friendUid = invite.group(1);
        String friendCode = invite.group(2);
        ((ClipboardManager) AppHost.app().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "复制这条信息FT" + friendCode + "FT，打开应用填写邀请码"));
        // MainActivity is started only now, after the clipboard holds the FT-wrapped code, so the
        // start sees the clip.
        MainActivity main = openLoginOptions();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.first_button).performClick();
        UserLoginActivity login = AppHost.follow(UserLoginActivity.class);

        // a wrong phone number is refused without a request
        type(login, R.id.et_phone, "12345");
        login.findViewById(R.id.tv_send_code).performClick();
        AppHost.settle(300);
        // The refusal is local: the error is set on the phone field, and the next assertion
        // confirms the server issued no code for 12345.
        assertEquals(login.getString(R.string.error_phone_number),
                String.valueOf(((TextView) login.findViewById(R.id.et_phone)).getError()));
        assertNull(AppHost.server.smsCode("12345"));

        type(login, R.id.et_phone, PHONE);
        login.findViewById(R.id.tv_send_code).performClick();
        AppHost.settle(500);
        // The code is read from the test server rather than from an SMS.
        String code = AppHost.server.smsCode(PHONE);
        assertNotNull(code);
        // While counting down, the button text ends with resend_tips and the button is disabled.
        // theCountdownEndsWithTheButtonReadyAgain runs the countdown to its end.
        assertTrue(text(login, R.id.tv_send_code).endsWith(login.getString(R.string.resend_tips)));
        assertFalse(login.findViewById(R.id.tv_send_code).isEnabled());

        // a wrong code: the server's message, the screen stays
        type(login, R.id.et_code_vif, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.tv_login).performClick();
        AppHost.settle(800);
        // The server's message arrives as a toast. The activity stays open and no user id is
        // stored.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(UserHelper.hasUserId(login));

        type(login, R.id.et_code_vif, code);
        login.findViewById(R.id.tv_login).performClick();
        AppHost.settle(1500);
        // A successful login finishes UserLoginActivity. The checks below read what the login left
        // behind.
        assertTrue(login.isFinishing());
        UserAccountStore store = UserAccountStore.getInstance(login);
        assertFalse(store.getToken().isEmpty());
        assertFalse(store.getUid().isEmpty());
        assertEquals("用户5678", store.getUserNick());
        assertEquals("phone", store.getLoginType());
        // The same login also brings the NIM client to LOGINED.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // The server records as inviter the friend whose code sat on the clipboard, and the local
        // store holds the same uid.
        assertTrue(AccountTest.serverUserInfo(main).contains("\"inviter\":\"" + friendUid + "\""));
        assertEquals(friendUid, store.getInviterId());

        // The still-running MainActivity updates: the nickname replaces the logged-out text and
        // the logged-in panel is visible.
        assertEquals("用户5678", text(main, R.id.mine_head_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.head_login_panel).getVisibility());
        main.findViewById(R.id.layout_tab_message).performClick();
        AppHost.settle(500);
        // With a user logged in, the messages tab hides no_login_view and shows the group-creation
        // action in its title bar.
        assertEquals(View.GONE, main.findViewById(R.id.no_login_view).getVisibility());
        assertEquals("创建小组", text(main, R.id.title_right_text));
    }

    @Test
    public void loginNeedsTheAgreementBox() {
        UserLoginActivity login = loginScreen();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_code_vif, "123456");
        // One click toggles the agreement box. Because the refusal toast is expected afterwards,
        // the box must start ticked.
        login.findViewById(R.id.user_agreement_check).performClick();
        login.findViewById(R.id.tv_login).performClick();
        AppHost.settle(500);
        assertEquals("请先阅读和同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any login completes, so the screen stays open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void taobaoLoginFromTheOptionDialogLogsInWithTheTaobaoAccount() {
        // These properties carry the nick and openid that the second option's login is expected to
        // store.
        System.setProperty("alibc.nick", "淘宝小王");
        System.setProperty("alibc.openid", "tb-openid-1");
        MainActivity main = openLoginOptions();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        AppHost.settle(1500);
        UserAccountStore store = UserAccountStore.getInstance(main);
        assertEquals("淘宝小王", store.getUserNick());
        assertEquals("taobao", store.getLoginType());
        assertFalse(store.getToken().isEmpty());
        assertEquals("淘宝小王", text(main, R.id.mine_head_name));
    }

    @Test
    public void taobaoLoginWithoutAnAccountFailsWithTheMessage() {
        // No alibc properties are set here. The second option fails with a toast, stores no user
        // id and leaves the header logged out.
        MainActivity main = openLoginOptions();
        ShadowDialog.getLatestDialog().findViewById(R.id.second_button).performClick();
        AppHost.settle(800);
        assertEquals("淘宝登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.hasUserId(main));
        assertEquals("点击登录，立即省钱", text(main, R.id.mine_head_name));
    }

    @Test
    public void thePhoneCheckTakesElevenDigitsFromOneWithOrWithoutPlus86() {
        assertTrue(CommonUtils.isPhoneNumber("13812345678"));
        assertTrue(CommonUtils.isPhoneNumber("+8613812345678"));
        assertFalse(CommonUtils.isPhoneNumber("1381234567"));
        assertFalse(CommonUtils.isPhoneNumber("138123456789"));
        assertFalse(CommonUtils.isPhoneNumber("23812345678"));
        assertFalse(CommonUtils.isPhoneNumber("1381234567x"));
    }

    @Test
    public void aNumberTheServerRefusesShowsItsMessageAndFreesTheButton() {
        UserLoginActivity login = loginScreen();
        // 12345678901 passes the local check (11 digits starting with 1), but the test server
        // refuses it. Its message comes back as a toast, and the button returns to
        // user_login_get_code and stays clickable.
        type(login, R.id.et_phone, "12345678901");
        login.findViewById(R.id.tv_send_code).performClick();
        AppHost.settle(800);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(login.getString(R.string.user_login_get_code), text(login, R.id.tv_send_code));
        assertTrue(login.findViewById(R.id.tv_send_code).isClickable());
    }

    @Test
    public void theCountdownEndsWithTheButtonReadyAgain() {
        UserLoginActivity login = loginScreen();
        // Spaces and the +86 prefix are accepted. The server holds a code under plain PHONE, so
        // the number is sent without them.
        type(login, R.id.et_phone, "+86 138 1234 5678");
        login.findViewById(R.id.tv_send_code).performClick();
        AppHost.settle(500);
        assertNotNull(AppHost.server.smsCode(PHONE));
        // Advancing the main looper by 61 s runs the whole countdown. The button then reads
        // get_code_text and is both enabled and clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(login.getString(R.string.get_code_text), text(login, R.id.tv_send_code));
        assertTrue(login.findViewById(R.id.tv_send_code).isEnabled());
        assertTrue(login.findViewById(R.id.tv_send_code).isClickable());
    }

    /** The server decodes data and phone with the JDK's basic Base64: one line, standard alphabet, UTF-8. */
    @Test
    public void encodeIsSingleLineStandardBase64OfTheUtf8Text() {
        // The multi-byte nickname, punctuation, long openid and URL make the JSON far longer than
        // one MIME line. A line-wrapping encoder would therefore give a different string than the
        // one-line encoder compared below.
        String json = new QuestTaoBaoData("淘宝用户~?>>", "openid-0123456789-0123456789", "https://img.example/a.png").beanToGson();
        String encoded = JsonUtils.encode(json);
        assertEquals(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)), encoded);
        // The round trip through the JDK decoder must give back the exact JSON.
        assertEquals(json, new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
    }

    @Test
    public void aLoginReplacedOnAnotherDeviceLogsOutWithTheServersMessage() throws Exception {
        MainActivity main = AppHost.start();
        // A login on this device, then a second SMS login for the same phone. The second login
        // issues a new access_token and leaves the stored one stale.
        AppHost.login(main, PHONE);
        assertTrue(otherDeviceLogin(main, PHONE).contains("access_token"));

        AppHost.start();
        // A fresh start presents the stale token. The resulting dialog sits behind the daily
        // popup.
        AppHost.settle(1000);
        // the user closes the day's popup that stands before it
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only the popup has btn_close, so other dialogs are left untouched.
            if (d.isShowing() && d.findViewById(R.id.btn_close) != null) d.findViewById(R.id.btn_close).performClick();
        }
        AppHost.settle(200);
        Dialog expired = ShadowDialog.getLatestDialog();
        // By the time this dialog shows, the stored user id is already cleared.
        assertEquals("您的账号已在其他设备登录，如非本人操作请重新登录", String.valueOf(((TextView) expired.findViewById(R.id.text_desc)).getText()));
        assertFalse(UserHelper.hasUserId(main));
        expired.findViewById(R.id.btn_ok).performClick();
        // Its OK button leads to UserLoginActivity.
        AppHost.follow(UserLoginActivity.class);
    }

    /** The phone's SMS login on another device (the server's login answer). */
    private static String otherDeviceLogin(Context context, String phone) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // The phone goes Base64-encoded through JsonUtils.encode to sendsmscode, so the server
        // issues a code for it.
        params.put("phone", JsonUtils.encode(phone));
        AppHost.fetch(signed(context, "https://api.shop.example/ucs/api/sendsmscode", params));
        // A new map, so the login request carries only data and not the phone parameter of the
        // first request.
        params = new HashMap<>();
        // Pairs the phone with the code the server just issued, as QuestPhoneData JSON encoded the
        // same way.
        params.put("data", JsonUtils.encode(new QuestPhoneData(phone, AppHost.server.smsCode(phone)).beanToGson()));
        return AppHost.fetch(signed(context, "https://api.shop.example/ucs/api/user/login", params));
    }

    private static String signed(Context context, String url, HashMap<String, String> params) {
        // Signing comes first and mapServerUrl is applied to the already signed URL.
        return RequestFactory.mapServerUrl(RequestFactory.buildSignedUrl(context, url, params));
    }

    private static UserLoginActivity loginScreen() {
        // Opens UserLoginActivity from a freshly started MainActivity and skips the option dialog.
        UserLoginActivity.start(AppHost.start());
        return AppHost.follow(UserLoginActivity.class);
    }

    private static void type(android.app.Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(android.app.Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }
}

/*
 * Static hub for the user's session. It copies server user data into UserAccountStore, logs into
 * and out of the NIM chat service, starts the Taobao login, bind and OAuth flows, and posts
 * EventBus events so screens can refresh. Network and SDK results return through the callback
 * classes it constructs, such as PhoneLoginCallback and NimLoginCallback, which in turn call
 * saveUserAndLogin, saveUserData and saveBindAccount here. Several methods fall back to
 * ApplicationManager.appContext when given a null context.
 */
package com.alvetia.shop.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alvetia.common.cache.CacheManager;
import com.alvetia.common.crypto.JsonUtils;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.view.FTWebView;
import com.alvetia.shop.ApplicationManager;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.data.bean.user.UserBindBean;
import com.alvetia.shop.data.bean.user.UserDataBean;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.group.invite.InviteManager;
import com.alvetia.shop.user.event.RefreshEvent;
import com.alvetia.shop.user.event.ResultEvent;
import com.alvetia.shop.user.event.StatusEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import de.greenrobot.event.EventBus;

public class UserHelper {
    /**
     * Builds NIM credentials from the stored NIM id and token. It returns null unless both are
     * non-empty, and loginNim treats null as having no credentials.
     */
    public static LoginInfo getLoginInfo(Context context) {
        if (context == null) {
            context = ApplicationManager.appContext;
        }
        String account = UserAccountStore.getInstance(context).getNimId();
        String token = UserAccountStore.getInstance(context).getNimToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            return (new LoginInfo(account, token));
        } else {
            return (null);
        }
    }

    public static String maskPhone(String phone) {
        // Keeps the first four characters, replaces characters 4 to 6 with ^_^ and keeps the rest;
        // for example, 13812345678 becomes 1381^_^5678. Null, or anything shorter than 7
        // characters, is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(phone.substring(0, 4));
            stringBuilder.append("^_^");
            stringBuilder.append(phone.substring(7));
            phone = stringBuilder.toString();
        }
        return phone;
    }

    /**
     * AccountLoginCallback saves the fetched profile with from value 2.
     */
    public static void fetchUserInfo(Activity context) {
        UserApi userApi = new UserApi(context);
        userApi.getUserInfo(new AccountLoginCallback(context));
    }

    /**
     * onStart is reported before the SDK login dialog opens, and TaobaoLoginCallback later reports
     * the result to the same callback.
     */
    public static void showTaobaoLogin(Context context, int mode, UserOperationCallback callback) {
        if (null != callback) {
            callback.onStart();
        }
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new TaobaoLoginCallback(mode, context, callback));
    }

    /**
     * Stores the token and login type, then the profile with from value 0, so saveUserData posts
     * no RefreshEvent itself. RefreshEvent code 0 is posted only after the non-silent NIM login
     * has been started.
     */
    public static void saveUserAndLogin(Context context, UserDataBean bean) {
        if (context == null) {
            context = ApplicationManager.appContext;
        }
        UserAccountStore.getInstance(context).setToken(bean.access_token);
        UserAccountStore.getInstance(context).setLoginType(bean.loginType);
        saveUserData(context, bean, 0);
        // The NIM credentials are read from the profile just saved, so saveUserData has to run
        // first.
        UserHelper.loginNim(context, false);
        RefreshEvent refreshEvent = new RefreshEvent(0);
        EventBus.getDefault().post(refreshEvent);
        InviteManager.bindPendingInvite(context);
    }

    /**
     * Records a bind for phone or taobao and always posts RefreshEvent code 3. Any other from
     * value stores nothing.
     */
    public static void saveBindAccount(Context context, String from, String account) {
        UserAccountStore.getInstance(context);
        if (TextUtils.equals(from, "phone")) {
            // Phone binds also post ResultEvent code 1, before the phone value is stored.
            ResultEvent resultEvent = new ResultEvent(1);
            EventBus.getDefault().post(resultEvent);
            UserAccountStore.getInstance(context).setBindPhone(account);
        } else if (TextUtils.equals(from, "taobao")) {
            UserAccountStore.getInstance(context).setBindTb(account);
        }
        RefreshEvent event = new RefreshEvent(3);
        EventBus.getDefault().post(event);
    }

    /**
     * Sends phone to UserApi.login, and PhoneLoginCallback writes tbKey as the login type of the
     * returned user.
     */
    public static void bindPhone(Context context, String phone, String tbKey, UserOperationCallback callback) {
        UserApi userApi = new UserApi(context);
        userApi.login(phone, new PhoneLoginCallback(callback, context, tbKey));
    }

    /**
     * credential goes to UserApi.bindPhone, while bindData and platform are held for
     * saveBindAccount once the request succeeds.
     */
    public static void bindThirdParty(Context context, String credential, String bindData, String platform, UserOperationCallback callback) {
        UserApi userApi = new UserApi(context);
        userApi.bindPhone(credential, new BindThirdPartyCallback(callback, context, platform, bindData));
    }

    /**
     * Silent mode posts no StatusEvent on any path, here or in NimLoginCallback. Non-silent mode
     * posts code 0 when already logged in or once login succeeds, and code 1 when no credentials
     * are stored or login fails.
     */
    public static void loginNim(Context context, boolean isSilentLogin) {
        LoginInfo loginInfo = getLoginInfo(context);
        if (loginInfo != null) {
            if (isSilentLogin) {
                // Only silent logins set the NimUIKit account up front; otherwise NimUIKit hears
                // the account only through NimLoginCallback.onSuccess.
                NimUIKit.setAccount(loginInfo.getAccount());
            }
            // A new login is started only when NIM is not already in the LOGINED state.
            if (!isNimLoggedIn()) {
                NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new NimLoginCallback(isSilentLogin));
            } else if (!isSilentLogin) {
                StatusEvent statusEvent = new StatusEvent(0);
                EventBus.getDefault().post(statusEvent);
            }
        } else if (!isSilentLogin) {
            StatusEvent statusEvent = new StatusEvent(1);
            EventBus.getDefault().post(statusEvent);
        }
    }

    public static boolean isNimLoggedIn() {
        StatusCode code = NIMClient.getStatus();
        return code == StatusCode.LOGINED;
    }

    /**
     * Copies a server profile into the account store. from decides the event: only the value 2
     * posts a RefreshEvent, using that value as its code.
     */
    static void saveUserData(Context context, UserDataBean bean, int from) {
        UserAccountStore.getInstance(context).setUid(bean.uid);
        UserAccountStore.getInstance(context).setAvatar(bean.avatar);
        UserAccountStore.getInstance(context).setUserNick(bean.nick);
        UserAccountStore.getInstance(context).setSex(bean.sex);
        UserAccountStore.getInstance(context).setInviteCode(bean.invite_code);
        UserAccountStore.getInstance(context).setNimId(bean.yx_id);  //set yx account
        UserAccountStore.getInstance(context).setNimToken(bean.yx_token);
        // Without extend_info, the relation id, inviter and joined-group flag are reset, so values
        // from an earlier user do not survive.
        if (bean.extend_info != null) {
            UserAccountStore.getInstance(context).setRelationId(bean.extend_info.relationId);
            UserAccountStore.getInstance(context).setHasJoinedGroup(bean.extend_info.joined_group == 1);
            UserAccountStore.getInstance(context).setInviterId(bean.extend_info.inviter);
        } else {
            UserAccountStore.getInstance(context).setHasJoinedGroup(false);
            UserAccountStore.getInstance(context).setInviterId("");
            UserAccountStore.getInstance(context).setRelationId("");
        }
        if (bean.joined_group != null) {
            UserAccountStore.getInstance(context).setJoinGroup(bean.joined_group.group_id, bean.joined_group.yxtid);
        } else {
            UserAccountStore.getInstance(context).setJoinGroup("", "");
        }
        // Bind values are overwritten only when listed, so a null or empty list leaves previously
        // stored binds in place. Platforms other than phone and taobao are skipped.
        if (bean.binds != null && bean.binds.size() > 0) {
            int size = bean.binds.size();
            for (int i = 0; i < size; i++) {
                UserBindBean b = bean.binds.get(i);
                if (TextUtils.equals("phone", b.platform)) {
                    UserAccountStore.getInstance(context).setBindPhone(b.beanToGson());
                } else if (TextUtils.equals("taobao", b.platform)) {
                    UserAccountStore.getInstance(context).setBindTb(b.beanToGson());
                }
            }
        }
        if (from == 2) {
            RefreshEvent refreshEvent = new RefreshEvent(from);
            EventBus.getDefault().post(refreshEvent);
        }
    }

    /**
     * A user counts as logged in only with both a uid and a joined group id, whereas hasUserId
     * checks the uid alone.
     */
    public static boolean isLoggedIn(Context context) {
        context = null == context ? ApplicationManager.appContext : context;
        UserAccountStore store = UserAccountStore.getInstance(context);
        String uid = store.getUid();
        String groupId = store.getJoinGroupId();

        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(groupId);
    }

    public static boolean hasUserId(Context context) {
        context = null == context ? ApplicationManager.appContext : context;
        UserAccountStore store = UserAccountStore.getInstance(context);
        String uid = store.getUid();
        return !TextUtils.isEmpty(uid);
    }

    /**
     * Clears stored account data first, then signs out of NIM and NimUIKit and drops two cached
     * entries. It then posts RefreshEvent code 1 and finally clears the web session cookies and
     * the product video state.
     */
    public static void logout(Context context) {
        UserAccountStore.getInstance(context).clear();
        NIMClient.getService(AuthService.class).logout();
        NimUIKit.logout();
        CacheManager.getInstance(context).remove("cache_account_detail");
        CacheManager.getInstance(context).remove("cache_task_dialogs");
        RefreshEvent refreshEvent = new RefreshEvent(1);
        EventBus.getDefault().post(refreshEvent);
        FTWebView.clearSessionCookies(context);
        AppPreferences.getInstance(context).resetProductVideoState();
    }

    /**
     * Returns true when a relation id is already stored. Otherwise it opens the Taobao
     * authorization page for the encoded uid and returns false. The page opens directly if the
     * Alibc SDK is logged in, or after a login through TaobaoAuthLoginCallback. TBOauthWebClient
     * stores the relation id when that page reports success.
     */
    public static boolean openTaobaoAuth(final Context context) {
        final String relationId = UserAccountStore.getInstance(context).getRelationId();
        if (!TextUtils.isEmpty(relationId)) {
            return true;
        } else {
            final String uid = UserAccountStore.getInstance(context).getUid();
            final String encodeSuid = JsonUtils.encode(uid);
            final String authUrl = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_TAOBAO_APP_KEY&redirect_uri=https://shop.example/web/tboauth?suid="
                    + encodeSuid + "&state=1212&view=wap";
            AlibcLogin alibcLogin = AlibcLogin.getInstance();
            if (alibcLogin.isLogin()) {
                TBOauthWebViewActivity.startActivity(context, authUrl);
            } else {
                alibcLogin.showLogin(new TaobaoAuthLoginCallback(context, authUrl));
            }
            return false;
        }
    }

    /**
     * Progress hooks for the login and bind flows. Both showTaobaoLogin and the onStart methods of
     * PhoneLoginCallback and BindThirdPartyCallback call onStart.
     */
    public interface UserOperationCallback {
        void onStart();

        void onResult(boolean status);
    }
}

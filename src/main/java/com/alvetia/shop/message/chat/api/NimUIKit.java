/*
 * Static entry point for the chat UI. init stores the application context and creates one instance
 * of each option set, provider and observable, and the getters hand these out; before init they
 * return null. The current account is set at login and cleared at logout, and team sessions open
 * through TeamMessageActivity. The online-state provider is optional, and its presence alone turns
 * online-state display on.
 */
package com.alvetia.shop.message.chat.api;

import android.content.Context;

import com.alvetia.shop.message.chat.TeamMessageActivity;

/**
 * 云信聊天界面的统一入口：初始化、当前账号、会话界面跳转、配置与各数据提供者/观察者登记处
 */
public final class NimUIKit {
    private static Context context;
    private static String account;
    private static UIKitOptions options;
    private static TeamProvider teamProvider;
    private static UserInfoProvider userInfoProvider;
    private static ContactChangedObservable contactChangedObservable;
    private static TeamChangedObservable teamChangedObservable;
    private static UserInfoObservable userInfoObservable;
    private static OnlineStateContentProvider onlineStateContentProvider;
    private static RecentCustomization recentCustomization;

    private NimUIKit() {
    }

    /**
     * 在 NIMClient.init 之后调用
     */
    public static void init(Context context) {
        // Taking the application context means a passed Activity is not held by this static field.
        NimUIKit.context = context.getApplicationContext();
        options = new UIKitOptions();
        teamProvider = new TeamProvider();
        userInfoProvider = new UserInfoProvider();
        contactChangedObservable = new ContactChangedObservable();
        // Constructing these two registers SDK observers at once, so each further call to init
        // registers another set.
        teamChangedObservable = new TeamChangedObservable();
        userInfoObservable = new UserInfoObservable();
        recentCustomization = new RecentCustomization();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    /**
     * 云信登录成功
     */
    public static void loginSuccess(String account) {
        // The account here is the one that getAccount returns to the rest of the UI.
        setAccount(account);
    }

    public static void logout() {
        // Only the account is cleared; options, providers and observables stay as they are.
        account = null;
    }

    /**
     * 打开群聊界面
     */
    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, false);
    }

    /**
     * 打开群聊界面，isCreateGroup 为刚建好的小组（界面弹出祝贺框）
     */
    public static void startTeamSession(Context context, String tid, boolean isCreateGroup) {
        TeamMessageActivity.start(context, tid, null, null, null, isCreateGroup);
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static TeamProvider getTeamProvider() {
        return teamProvider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static ContactChangedObservable getContactChangedObservable() {
        return contactChangedObservable;
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return teamChangedObservable;
    }

    public static UserInfoObservable getUserInfoObservable() {
        return userInfoObservable;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    /**
     * 设置了在线状态提供者即展示在线状态
     */
    public static boolean enableOnlineState() {
        // Example: after setOnlineStateContentProvider(null) this returns false.
        return onlineStateContentProvider != null;
    }

    public static RecentCustomization getRecentCustomization() {
        return recentCustomization;
    }
}

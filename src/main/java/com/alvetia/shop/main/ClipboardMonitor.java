/*
 * Watches the clipboard and the activity lifecycle so that copied text is acted on once, when
 * MainActivity resumes. onActivityResumed reads and trims the primary clip, and isClipHandled
 * checks it against lastClipText and the persisted MD5 in lastHandledText. handleClipText then
 * sends a found share code to InviteManager, or shows a SearchDialog for text that passes
 * ClipboardUtils.hasNonCodeCharacters. ClipboardChangeListener shares lastClipText and
 * saveClipText with this class. startedActivityCount, raised in onActivityStarted and lowered in
 * onActivityStopped, decides which branch that listener takes.
 */
package com.alvetia.shop.main;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alvetia.common.crypto.Md5Util;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.MainActivity;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.main.view.SearchDialog;
import com.alvetia.shop.message.group.invite.InviteManager;

/**
 * ClipboardMonitor监听了粘贴板的变化和Activity的生命周期。
 * 当MainActivity显示时读取最新的clipText，如果clipText里含分享码，则交给InviteManager处理，
 * 否则在文本符合要求时显示搜索弹窗。
 * <p>
 * 前后台用一个计数器来判断：所有Activity走到onStart，计数+1，所有Activity走到onStop，计数-1，
 * 当计数为0时，进程在后台，计数非0则进程在前台。
 */
public class ClipboardMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Single instance, created lazily by getInstance and holding only the application context.
     */
    private static ClipboardMonitor instance;

    /**
     * 搜索词的弹窗引用
     */
    private SearchDialog clipDialog;

    /**
     * appContext的应用级的上下文
     */
    Context appContext;

    /**
     * currentActivity 最后的显示的Activity
     */
    private Activity currentActivity = null;

    /**
     * lastClipText 最后的复制内容
     */
    String lastClipText = "";

    /**
     * lastHandledText最后处理过的内容的md5
     */
    private String lastHandledText = "";

    /**
     * startedActivityCount onStart+1，onStop -1
     */
    private int startedActivityCount = 0;

    /**
     * ClipboardMonitor的构造函数
     *
     * @param context 上下文
     */
    private ClipboardMonitor(Context context) {
        // appContext must be set first because loadLastClip and registerClipListener both read it.
        appContext = context.getApplicationContext();
        loadLastClip();
        registerClipListener();
    }

    /**
     * 获取单例的入口
     *
     * @param context 上下文
     * @return 获取ClipboardMonitor的单例
     */
    public static ClipboardMonitor getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing monitor and
        // ignore their argument.
        if (instance == null) {
            instance = new ClipboardMonitor(context);
        }
        return instance;
    }

    /**
     * 处理粘贴板的文本：如果有分享码，交给InviteManager处理；如果没有分享码但文本符合要求，
     * 显示搜索弹窗。处理后保存文本。
     *
     * @param text 粘贴板的内容
     */
    private void handleClipText(@NonNull String text) {
        // A missing or finishing activity cannot host the invite flow or the dialog, so the text
        // is not saved and is checked again on the next resume.
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }

        // A share code takes priority: text containing FTab12FT hands ab12 to InviteManager, and
        // no search dialog is shown.
        String inviteToken = ClipboardUtils.extractCode(text);
        if (!TextUtils.isEmpty(inviteToken)) {
            InviteManager.handleInviteCode(currentActivity, inviteToken);
            saveClipText(text);
            return;
        }

        // Text with neither a code nor search-worthy characters is not saved, so it is examined
        // again each time MainActivity resumes.
        if (ClipboardUtils.hasNonCodeCharacters(text)) {
            showClipDialog(text);
            saveClipText(text);
        }
    }

    /**
     * 在ClipboardMonitor初始化时，给粘贴板添加监听
     */
    private void registerClipListener() {
        // Runs once, from the private constructor, so the singleton adds a single
        // ClipboardChangeListener.
        ClipboardManager clipboardManager = (ClipboardManager) appContext.getSystemService(Context
                .CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(new ClipboardChangeListener(this));
        }
    }

    /**
     * 判断目标Activity是否是MainActivity
     *
     * @param activity 当前显示的Activity
     * @return 目标Activity是否是MainActivity
     */
    private boolean isMainActivity(Activity activity) {
        return isMainActivityInstance(activity);
    }

    /**
     * 判断贴板的信息有没有处理过，通过md5来判断
     *
     * @param currText 剪切板内容
     * @return 是否曾经处理过这个内容
     */
    private boolean isClipHandled(String currText) {
        // A non-empty lastClipText means ClipboardChangeListener already recorded the text, so it
        // counts as handled without hashing. Otherwise the MD5 is compared with the persisted
        // hash, so a clip handled before a restart is skipped.
        if (TextUtils.isEmpty(lastClipText)) {
            String newMd5 = Md5Util.md5(currText.getBytes());
            return TextUtils.equals(lastHandledText, newMd5);
        }

        return true;
    }

    /**
     * 从本地加载最后一次处理的粘贴板里的信息
     */
    private void loadLastClip() {
        // The stored value is an MD5 written by saveClipText, which lets lastHandledText survive
        // process restarts.
        lastHandledText = AppPreferences.getInstance(appContext).getLastSearchTkl();
    }

    /**
     * 保存信息到SharedPreferences
     *
     * @param text 已扫描过的tbl信息
     */
    final void saveClipText(@NonNull String text) {
        // Hashes the bytes in the platform default charset. The preference is written only when
        // the hash changes, so saving the same text twice causes one write.
        String md5 = Md5Util.md5(text.getBytes());
        if (!TextUtils.equals(md5, lastHandledText)) {
            AppPreferences.getInstance(appContext).setLastSearchTkl(md5);
            lastHandledText = md5;
        }
    }

    /**
     * 显示搜索弹窗，AppPreferences里的isShowPrivacy为false时不显示
     *
     * @param text SearchDialog的搜索词
     */
    private void showClipDialog(@NonNull String text) {
        // When isShowPrivacy is false, nothing is shown or updated, but handleClipText still saves
        // the text afterwards.
        if (!AppPreferences.getInstance(currentActivity).isShowPrivacy()) {
            return;
        }

        // A dialog already on screen is reused, so repeated clips update one dialog instead of
        // creating several.
        if (clipDialog != null && clipDialog.isShowing()) {
            // 词不同时替换文本
            if (!TextUtils.equals(text, clipDialog.getKeyword())) {
                clipDialog.setKeyword(text);
            }
        } else {
            // 首次显示
            clipDialog = new SearchDialog(currentActivity);
            clipDialog.setKeyword(text);
            DialogQueue.getInstance().enqueue(clipDialog);
        }
    }

    /**
     * 判断是否所有的Acticity都onStop过了
     *
     * @return Application是否切换到后台
     */
    public boolean isNotInBackground() {
        // True only when the counter is zero, that is when every started activity has also
        // stopped; ClipboardChangeListener clears lastClipText in that state.
        return startedActivityCount == 0;
    }

    /**
     * 判断传入的Ativity是否是MainActivity，也就是首页
     *
     * @param act 用来判断的Activity
     * @return activity是否是MainActivity
     */
    public boolean isMainActivityInstance(Activity act) {
        return act instanceof MainActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start is matched by a stop: with two activities started and one stopped, the count
        // is 1.
        startedActivityCount = startedActivityCount + 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // currentActivity is updated for every activity, before the MainActivity filter, so
        // handleClipText and onActivityDestroyed see the latest one.
        currentActivity = activity;
        if (!isMainActivity(activity)) return;
        // Only MainActivity reads the clipboard; blank or whitespace-only text ends here.
        String clipText = ClipboardUtils.getPrimaryClipText(appContext);
        if (TextUtils.isEmpty(clipText) || TextUtils.isEmpty(clipText.trim())) {
            return;
        }
        // The trimmed text is both checked and handled, matching the trimmed text that
        // ClipboardChangeListener and handleClipText hash.
        if (isClipHandled(clipText.trim())) {
            return;
        }
        handleClipText(clipText.trim());
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount = startedActivityCount - 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so a later activity that
        // has already resumed is kept.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (isMainActivity(activity)) {
            // The dialog was created on MainActivity, so its reference is dropped with that
            // activity and is not reused afterwards.
            clipDialog = null;
        }
    }
}

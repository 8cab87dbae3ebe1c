/*
 * Bridge object that FTWebView exposes to page JavaScript: its annotated methods let a page ask
 * whether an app is installed and at what version, launch an app, and pass share data or a scroll
 * value to the FTWebViewListener that FTWebView sets. When no listener is set, the forwarding
 * methods do nothing.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;

public class FTWebViewHelper {
    private Context ctx;
    private FTWebView.FTWebViewListener ftWebViewListener;

    public FTWebViewHelper(Context context) {
        ctx = context;
    }

    /**
     * 未安装返回-1，否则返回已安装应用的版本号
     */
    @JavascriptInterface
    public int checkApp(String packageName) {

        // A package with no launcher entry is reported as -1, the same as a missing one, and any
        // exception also ends in -1.
        try {
            PackageManager pm = ctx.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent == null)
                return -1;
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @JavascriptInterface
    public void doGetShareContent(String jsonStr) {
        // Bridge methods run on the WebView's JavaScript thread, not the main thread, so the
        // listener is called there.
        if (ftWebViewListener != null) {
            ftWebViewListener.onShareContent(jsonStr);
        }
    }

    @JavascriptInterface
    public void scrollListener(int x) {
        if (ftWebViewListener != null) {
            ftWebViewListener.onScroll(x);
        }
    }

    @JavascriptInterface
    public void startApp(String packageName) {
        try {
            Intent intent = ctx.getPackageManager()
                    .getLaunchIntentForPackage(packageName);

            if (intent != null) {
                // NEW_TASK lets the launch start from a non-Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFtWebViewListener(FTWebView.FTWebViewListener ftWebViewListener) {
        this.ftWebViewListener = ftWebViewListener;
    }

}

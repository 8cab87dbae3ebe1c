/*
 * Hosts a WebView that opens an http or file URL through AlibcTrade.openByUrl, with this
 * activity's own WebViewClient and WebChromeClient. onCreate takes the URL from the "webUrl"
 * extra, or from an http/https intent data URI. initView then configures the WebView and calls
 * openUrl, or closes the page when no URL was found. A SafeHandler routes messages to
 * handlerMessage, which shows or hides the progress bar and sets the title once. A three-second
 * animator runs alongside the load, and onDestroy tears down the views, the WebView and any
 * pending messages.
 */
package com.alvetia.shop.user;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.shop.R;

import java.util.HashMap;

public class TBOauthWebViewActivity extends BaseActivity implements MessageCallback {
    String pageUrl = "";
    /**
     * Stays empty until the first title message arrives; after that, later titles are ignored.
     */
    private String pageTitle = "";
    private RelativeLayout rootLayout;

    /**
     * The listeners and clients are built in field initializers, so they exist before onCreate.
     * The same client instances are set on the WebView and also passed to openByUrl.
     */
    private ValueAnimator.AnimatorUpdateListener progressAnimListener = new ProgressAnimatorListener(this);
    private WebViewClient webViewClient = new TBOauthWebClient(this);
    private WebChromeClient webChromeClient = new TBOauthChromeClient(this);
    private TextView titleView;

    ProgressBar progressBar;
    WebView webView;
    /**
     * Delivers messages to handlerMessage; all its callbacks and messages are cleared in
     * onDestroy.
     */
    SafeHandler handler = new SafeHandler(this);

    private void exitPage(){
        close();
    }

    /**
     * Stores url under the "webUrl" extra that onCreate reads. A non-Activity context gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * activity.
     */
    public static void startActivity(Context context, @NonNull String url) {
        Intent intent = new Intent(context, TBOauthWebViewActivity.class);
        intent.putExtra("webUrl", url);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Only the back arrow is handled; it closes the page the same way the hardware back key does.
     */
    public View.OnClickListener createClickListener() {
        return v -> {
            if (v.getId() == R.id.iv_back){
                exitPage();
            }
        };
    }

    @Override
    public int getAsGestureViewScale() {
        return 5;
    }

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    /**
     * Ignores empty URLs and any that start with neither "http" nor "file"; https passes the
     * "http" check. Otherwise it sends message 1 to show the progress bar. It then hands the URL,
     * the WebView and both clients to AlibcTrade.openByUrl, which reports back through
     * TBOauthTradeCallback.
     */
    public void openUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith("http") && !url.startsWith("file")) {
            return;
        }
        handler.sendEmptyMessage(1);
        HashMap<String, String> exParams = new HashMap<>();
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto);
        showParams.setBackUrl("ftsp://");
        showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        AlibcTaokeParams taokeParams = new AlibcTaokeParams("", "", "");
        taokeParams.setPid("YOUR_ALIMAMA_PID");
        AlibcTrade.openByUrl(mActivity,"", url, webView, webViewClient, webChromeClient, showParams,taokeParams, exParams, new TBOauthTradeCallback(this));
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //开始
                handler.removeMessages(2);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
                break;
            case 3:
                // The cast is inside the try, so a non-String obj is printed and ignored rather
                // than crashing.
                try {
                    String title = (String) msg.obj;
                    if (TextUtils.isEmpty(pageTitle)) {
                        pageTitle = title;
                        titleView.setText(pageTitle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(createClickListener());

        progressBar = findViewById(R.id.divider);
        webView = findViewById(R.id.tao_web_view);
        titleView = findViewById(R.id.tv_tb_oauth_title);

        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        int version = Build.VERSION.SDK_INT;        // web view 的设置列表
        try {
            //web view settings
            webSettings.setAllowFileAccess(true);
            // File access stays on, but on API 16 and above, pages loaded from file URLs may not
            // read other files or cross-origin content.
            if (version >= 16) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (version >= 5) {
                webSettings.setDatabaseEnabled(true);
            }
            if (version >= 7) {
                webSettings.setAppCacheEnabled(true);
                webSettings.setDomStorageEnabled(true);

                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
            }
            if (version >= 8) {
                webSettings.setPluginState(WebSettings.PluginState.ON);
            }
            if (version >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //是否可以伸缩
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            //设置默认滚动条是否覆盖在页面上
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(pageUrl)) {
            openUrl(webView, pageUrl);
        } else {
            close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tb_oauth_webview);
        rootLayout = findViewById(R.id.rl_root);
        setTheme(rootLayout);
        pageUrl = getIntent().getStringExtra("webUrl");
        // Only http or https data URIs are accepted, so any other scheme leaves pageUrl empty and
        // initView closes the page.
        if (TextUtils.isEmpty(pageUrl)) {
            Uri data = this.getIntent().getData();
            if (data != null && ("http".equalsIgnoreCase(data.getScheme()) || "https".equalsIgnoreCase(data.getScheme()))) {
                pageUrl = data.toString();
            }
        }
        initView();
        // Animates from 0 to 1 over 3000 ms with ease-in-out, feeding each frame to
        // progressAnimListener. It starts only after initView has already begun the load.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(progressAnimListener);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    @Override
    protected void onDestroy() {
        // Views are detached from the root before the WebView is destroyed. The handler is cleared
        // last, so no queued message reaches views of a destroyed activity.
        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        webView.removeAllViews();
        webView.destroy();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leaves the page instead of stepping back through the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pausing and resuming the WebView along with the activity keeps its processing in step
        // with the lifecycle.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
}

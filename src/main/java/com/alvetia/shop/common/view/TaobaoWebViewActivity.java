/*
 * Hosts a WebView page whose URL comes from the webUrl extra or from an http/https intent data
 * URI. initView configures the WebView settings and clients, loads the detail-page patterns from
 * the cached static config and passes the start URL to handleUrl. handleUrl either loads the page
 * or, when the URL matches a configured pattern and carries its query parameter, requests product
 * info for that id instead. The handler drives the progress bar with messages 1 (show) and 2 (hide
 * and reset) and the title with message 3. Back navigation steps through WebView history while
 * historyDepth and canGoBack allow, otherwise it closes.
 */
package com.alvetia.shop.common.view;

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
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.bean.config.StaticConfigBodyBean;
import com.alvetia.common.cache.PicScaleCache;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.product.ProductApi;

import java.util.ArrayList;

public class TaobaoWebViewActivity extends BaseActivity implements MessageCallback, View.OnClickListener {
    private ViewGroup rootView;
    private TextView titleView;
    private ArrayList<StaticConfigBodyBean.DetailsPageBean> detailPages;

    private Context appContext;

    ProgressBar progressBar;
    WebView webView;
    private String webUrl = "";
    private ProductApi productLoader;

    LoadingDialog loadingDialog;
    private View closeButton;

    /**
     * Gates back navigation together with canGoBack; goBackOrClose decrements it on each step
     * back, and handleUrl decrements it for an empty URL.
     */
    int historyDepth = 0;
    private String pageTitle = "";
    private boolean useGesture = true;
    WebViewClient webViewClient = new TaobaoPageClient(this);

    WebChromeClient chromeClient = new TaobaoChromeClient(this);


    SafeHandler handler = new SafeHandler(this);

    /**
     * Static, so it is shared by every instance and survives across launches of this activity
     * until clearData sets it to null.
     */
    static String cachedScript;

    /**
     * Returns the query value for the first configured pattern whose url text occurs in the given
     * URL and whose parameter is present and non-empty. E.g. a pattern with url "detail" and param
     * "id" yields "42" for a URL containing "detail" and "?id=42". The result is null when no
     * config was loaded or nothing matches.
     */
    private String findPageParam(String url) {
        int page_count = detailPages != null ? detailPages.size() : 0;
        for (int i = 0; i < page_count; ++i) {
            StaticConfigBodyBean.DetailsPageBean page = detailPages.get(i);
            // This is a substring test, so a pattern can match anywhere in the URL, even inside
            // the query. A match that lacks its parameter falls through to the later patterns.
            if (url.contains(page.url)) {
                Uri parsed = Uri.parse(url);
                String param = parsed.getQueryParameter(page.param);
                if (!TextUtils.isEmpty(param)) {
                    return param;
                }
            }
        }
        return null;
    }

    final void updateBackButton() {
        // The close button is visible only while a back step is possible under the same rule
        // goBackOrClose uses.
        if (webView != null) {
            closeButton.setVisibility(webView.canGoBack() && historyDepth > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private void goBackOrClose() {
        // Both conditions must hold. With historyDepth at 0, a back press closes the activity even
        // if the WebView has history.
        if (webView.canGoBack() && historyDepth > 0) {
            --historyDepth;
            webView.goBack();
        } else {
            close();
        }
    }


    private void loadDetail(String id) {

        // The API object and dialog are created lazily on the first detail request and reused
        // afterwards.
        if (productLoader == null) {
            productLoader = new ProductApi(mActivity);
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mActivity, true);
        }
        // The id goes to ProductApi, and the result goes to ProductLoadCallback, which receives
        // this activity and the id; no page is loaded in this branch.
        productLoader.loadExtendInfo(false, id, new ProductLoadCallback(this, id));

    }

    /**
     * Forces initData to fetch the script again on the next launch.
     */
    public static void clearData() {
        cachedScript = null;
    }

    private void initData() {
        if (TextUtils.isEmpty(cachedScript)) {
            // The request runs only when no script is held in the static field.
            RequestFactory.sendStringRequest("", mActivity, "https://static.app.example/client/webjstool.js", null, new TaobaoJsCallback(this));
        }
    }

    public static void startActivity(Context context, @NonNull String url) {
        Intent intent = new Intent(context, TaobaoWebViewActivity.class);
        intent.putExtra("webUrl", url);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, @NonNull String url,
                                     boolean useGesture) {
        Intent intent = new Intent(context, TaobaoWebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("isNeedUseGesture", useGesture);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void handleUrl(WebView view, String url) {
        // An empty URL undoes one history step and loads nothing.
        if (TextUtils.isEmpty(url)) {
            --historyDepth;
            return;
        }
        // The "http" prefix also admits https; file URLs are handled too, and any other scheme is
        // ignored.
        if (url.startsWith("http") || url.startsWith("file")) {
            String param = findPageParam(url);
            if (!TextUtils.isEmpty(param)) {
                loadDetail(param);
            } else if (!url.contains("login")) {
                // Message 1 shows the progress bar before loading starts.
                handler.sendEmptyMessage(1);
                view.loadUrl(url);
            }
        }
    }

    @Override
    public int getAsGestureViewScale() {
        return 5;
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Removing a pending message 2 keeps a hide scheduled for an earlier load from
                // hiding the bar during this one.
                handler.removeMessages(2);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
                break;
            case 3:
                try {
                    // A non-String obj throws ClassCastException here, which the catch below
                    // prints.
                    String title = (String) msg.obj;
                    // Only the first non-empty title is kept, so later pages do not change the
                    // heading.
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
        closeButton = this.findViewById(R.id.closeBtn);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.GONE);
        this.findViewById(R.id.back_btn).setOnClickListener(this);
        progressBar = this.findViewById(R.id.progress_bar);
        webView = this.findViewById(R.id.website_view);
        titleView = this.findViewById(R.id.title);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportMultipleWindows(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        int sdkVersion = Build.VERSION.SDK_INT;

        try {
            settings.setAllowFileAccess(true);
            if (sdkVersion >= 5) {
                settings.setDatabaseEnabled(true);
            }
            if (sdkVersion >= 7) {
                settings.setAppCacheEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
            }
            if (sdkVersion >= 8) {
                settings.setPluginState(WebSettings.PluginState.ON);
            }
            if (sdkVersion >= 16) {
                // Pages loaded from file URLs get no access to other files or other origins, while
                // general file access stays enabled above.
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            if (sdkVersion >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            this.webView.setWebViewClient(webViewClient);
            this.webView.setWebChromeClient(chromeClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read with the application context; when no config is cached, detailPages stays null and
        // findPageParam matches nothing.
        StaticConfigBodyBean staticConfigBodyBean = PicScaleCache.getInstance().loadImgConfig(appContext);
        if (staticConfigBodyBean != null) {
            detailPages = staticConfigBodyBean.dpages;
        }
        // An empty start URL closes the activity at once.
        if (!TextUtils.isEmpty(webUrl)) {
            handleUrl(webView, webUrl);
        } else {
            close();
        }
    }


    @Override
    public boolean isUseGestureView() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.closeBtn:
                close();
                break;
            case R.id.back_btn:
                goBackOrClose();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        // Defaults to true when the extra is absent.
        useGesture = getIntent().getBooleanExtra("isNeedUseGesture", true);

        setContentView(R.layout.activity_webview);
        rootView = this.findViewById(R.id.rootView);
        setTheme(rootView);
        webUrl = getIntent().getStringExtra("webUrl");
        // The intent data is used only when webUrl is empty and the scheme is http or https (any
        // case); other schemes leave webUrl empty, and initView then closes.
        if(TextUtils.isEmpty(webUrl)){
            Uri data = getIntent().getData();
            if(data!=null && isWebScheme(data.getScheme())){
                webUrl = data.toString();
            }
        }
        initView();

        // A 3-second 0-to-1 animation with accelerate-decelerate easing feeds animationListener;
        // it starts after initView has found the views.
        ValueAnimator loadingAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        loadingAnimator.setDuration(3000);
        loadingAnimator.addUpdateListener(animationListener);
        loadingAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        loadingAnimator.start();
        initData();
    }


    private static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void onDestroy() {
        // Views are detached before the WebView is destroyed, and pending handler messages are
        // dropped so none reaches the destroyed views.
        if (rootView != null) {
            rootView.removeAllViews();
        }
        this.webView.removeAllViews();
        webView.destroy();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBackOrClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause and resumed after super.onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * The field initializer runs when the activity is constructed, so the listener exists before
     * onCreate attaches it to the animator.
     */
    private ValueAnimator.AnimatorUpdateListener animationListener = new ProgressAnimatorListener(this);



}

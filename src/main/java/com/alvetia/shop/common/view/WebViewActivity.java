/*
 * Hosts a web page in an FTWebView, with a navigation bar (back, close, share and title) and a
 * progress bar. The URL comes from the webUrl extra or the intent data. setupWebView installs
 * WebPageClient and WebViewChromeClient, which update progress, title and close-button visibility.
 * progressAnimator with WebProgressListener animates progress toward 90 while a page loads, and
 * messageHandler messages 1 and 2 show and hide the bar. For sharing, a script reads share fields
 * from the page, parseShareContent decodes them into a WebShareBean, and shareWebContent hands it
 * to ShareUtils or a WebShareDialog; ShareResultCallback reports the result back to the page.
 */
package com.alvetia.shop.common.view;

import android.animation.ValueAnimator;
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
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.FTWebView;
import com.alvetia.shop.R;
import com.alvetia.shop.common.share.ShareCallback;
import com.alvetia.shop.common.share.WebShareDialog;
import com.alvetia.shop.common.share.ShareUtils;
import com.alvetia.shop.data.bean.share.ShareBean;
import com.alvetia.shop.data.bean.share.WebShareBean;
import com.alvetia.shop.scheme.SchemeRouter;
import com.alvetia.shop.user.event.RefreshEvent;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * 活动页面
 */
public class WebViewActivity extends BaseActivity implements MessageCallback, View.OnClickListener {

    /**
     * 地址
     */
    private String webUrl = "";
    /**
     * The initial title comes from the intent and is set to "" when missing; WebViewChromeClient
     * later replaces it with each page title.
     */
    String webTitle = "";


    /**
     * 按钮
     */
    View closeButton;
    FTWebView webView;
    ProgressBar progressBar;
    private WebShareDialog shareDialog;

    /**
     * One callback instance is shared by ShareUtils and the share dialog, so both report results
     * to the page the same way.
     */
    private ShareCallback shareCallback = new ShareResultCallback(this);
    TextView titleView;

    private ValueAnimator.AnimatorUpdateListener progressUpdateListener = new WebProgressListener(this);

    /**
     * Created and started in onCreate after initView; WebPageClient cancels and restarts it on
     * every page start.
     */
    ValueAnimator progressAnimator;
    /**
     * Built with this activity as its MessageCallback; handlerMessage handles code 1 (show the
     * bar) and code 2 (hide the bar and reset it).
     */
    SafeHandler messageHandler = new SafeHandler(this);
    /**
     * Installs the page and chrome clients. It is called from initView after webView has been
     * found, so it must run after that lookup.
     */
    private void setupWebView() {
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        if (!isUrlValid(webUrl) && null != webView) {
            WebSettings settings = webView.getSettings();
            settings.setAppCacheEnabled(false);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(false);
        }


    }

    /*************************************************
     * 组装当前web内容
     *************************************************/

    private void shareWebContent(String url, WebShareBean content) {
        ShareBean shareInfo = new ShareBean();
        String imageUrl = "";
        if (content != null) {
            shareInfo.title = content.title;
            shareInfo.tabTitle = content.desc;
            shareInfo.wapUrl = content.url;
            imageUrl = content.img;
        } else {
            shareInfo.title = webView.getTitle();
            shareInfo.wapUrl = webUrl;
        }
        shareInfo.imgUrl = imageUrl;
        if (!ShareUtils.shareToChannel(mActivity, shareInfo, url, shareCallback)) {
            if (shareDialog == null) {
                shareDialog = new WebShareDialog(mActivity);
                shareDialog.setCallback(shareCallback);
            }
            shareDialog.showShare(shareInfo);
        }
    }

    /**
     * 检查url
     */
    final boolean isWhitelistedUrl(String url) {
        String[] schemes = SchemeRouter.SHARE_SCHEMES;
        for (String scheme : schemes) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by the back button and the hardware back key: it steps back through the WebView
     * history first and closes the activity only when no history is left.
     */
    private void goBackOrClose() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            close();
        }
    }

    /**
     * 处理分享参数
     */
    final void handleShareScheme(String url) {
        if (!url.startsWith("ftsq://share")) {
            return;
        }
        Uri uri = Uri.parse(url);
        requestShareContent(uri.getQueryParameter("type"));
    }

    /**
     * 获取分享内容
     */
    private void requestShareContent(final String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StringBuilder sb = new StringBuilder();
            sb.append("javascript:function getShareContent(){\n");
            sb.append("  var title='',desc='',img='',url='';\n");
            sb.append("  var element=document.getElementById(\"ft_s_title\");\n");
            sb.append("  if(element){\n  title=element.innerText;\n  }\n  ");
            sb.append("element=document.getElementById(\"ft_s_desc\");\n");
            sb.append("  if(element){\n   desc=element.innerText;\n  }\n  ");
            sb.append("element=document.getElementById(\"ft_s_img\");\n");
            sb.append("  if(element){\n  img=element.innerText;\n  }\n  ");
            sb.append("element=document.getElementById(\"ft_s_url\");\n  ");
            sb.append("if(element){\n  url=element.innerText;\n  }\n  ");
            sb.append("var s=JSON.stringify({title:title,desc:desc,img:img,url:url});\n  ");
            sb.append("window.ft_client.doGetShareContent(s);\n  ");
            sb.append("return s};\n  ");
            sb.append("getShareContent();");
            // evaluateJavascript hands back the script's return value as a JSON-encoded string,
            // which parseShareContent unwraps. The parse is posted with runOnUiThread so the
            // sharing UI runs on the main thread.
            webView.evaluateJavascript(sb.toString(), content -> runOnUiThread(() -> parseShareContent(url, content)));
            return;
        }
        // On the older path the result arrives through ShareContentCallback.onShareContent instead
        // of a return value, so the listener is set before the script is loaded.
        webView.setFTWebViewListener(new ShareContentCallback(this, url));
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:function getShareContent(){\n");
        sb.append("  var title='',desc='',img='',url='';\n");
        sb.append("  var element=document.getElementById(\"ft_s_title\");\n");
        sb.append("  if(element){\n  title=element.innerText;\n  }\n  ");
        sb.append("element=document.getElementById(\"ft_s_desc\");\n");
        sb.append("  if(element){\n   desc=element.innerText;\n  }\n  ");
        sb.append("element=document.getElementById(\"ft_s_img\");\n");
        sb.append("  if(element){\n  img=element.innerText;\n  }\n  ");
        sb.append("element=document.getElementById(\"ft_s_url\");\n  ");
        sb.append("if(element){\n  url=element.innerText;\n  }\n  ");
        sb.append("var s=JSON.stringify({title:title,desc:desc,img:img,url:url});\n  ");
        sb.append("window.ft_client.doGetShareContent(s);\n  ");
        sb.append("return s};\n  ");
        sb.append("getShareContent();");
        webView.loadUrl(sb.toString());
    }

    /**
     * 解析分享内容
     */
    final void parseShareContent(String url, String content) {
        WebShareBean webShareBean = null;
        if (!TextUtils.isEmpty(content)) {
            // A value starting with a quote is a JSON string literal; for example,
            // "{\"title\":\"A\"}" with outer quotes decodes to {"title":"A"}. The next two checks
            // strip any quote still left at either end before the object is parsed.
            if (content.startsWith("\"")) {
                content = new Gson().fromJson(content, String.class);
            }
            if (content.startsWith("\"")) {
                content = content.substring(1);
            }
            if (content.endsWith("\"")) {
                content = content.substring(0, content.length() - 1);
            }
            webShareBean = new Gson().fromJson(content, WebShareBean.class);
        }
        shareWebContent(url, webShareBean);
    }

    /**
     * 校验地址
     */
    private boolean isUrlValid(String url) {

        if (TextUtils.isEmpty(url)) {
            return true;
        }
        return true;
    }


    /**
     * Opens the page with an empty title; the first page title received will replace it.
     */
    public static void startActivity(Context context, @NonNull String url) {
        startActivity(context, url, "");
    }

    public static void startActivity(Context context, @NonNull String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("webTitle", title);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. The
        // extra keys webUrl and webTitle are the ones onCreate reads.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Does nothing for an empty or null URL. Otherwise it shows the progress bar through message 1
     * before the load starts.
     */
    public void loadPage(FTWebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        messageHandler.sendEmptyMessage(1);
        webView.loadUrl(url);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Dropping any pending code 2 keeps a hide queued from an earlier page from hiding
                // the bar during the new load.
                messageHandler.removeMessages(2);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                progressBar.setVisibility(View.INVISIBLE);
                // Resetting to 0 means the next page's animation starts from an empty bar.
                progressBar.setProgress(0);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after setContentView and after webUrl and webTitle are set, because it looks up
     * views, applies the title and loads webUrl. The close button stays hidden until
     * WebViewChromeClient sees back history; the share button is hidden as well.
     */
    public void initView() {
        closeButton = findViewById(R.id.nav_close_iv);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.GONE);

        View backView = findViewById(R.id.nav_back_iv);
        backView.setOnClickListener(this);
        View shareView = findViewById(R.id.nav_share_iv);
        shareView.setVisibility(View.GONE);
        shareView.setOnClickListener(this);

        progressBar = findViewById(R.id.load_progress_bar);
        webView = findViewById(R.id.webview);
        titleView = findViewById(R.id.nav_title_tv);
        titleView.setText(webTitle);

        setupWebView();
        if (!TextUtils.isEmpty(webUrl)) {
            loadPage(webView, webUrl);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_back_iv:
                goBackOrClose();
                break;
            case R.id.nav_close_iv:
                this.close();
                break;

            // The share button passes "" as the share type, unlike scheme links, which pass their
            // type parameter.
            case R.id.nav_share_iv:
                requestShareContent("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for RefreshEvent, handled by onEventMainThread; onDestroy unregisters,
        // including when the activity closes early below.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_webview);
        setTheme((ViewGroup) findViewById(R.id.root_container));
        webUrl = this.getIntent().getStringExtra("webUrl");

        // When there is no webUrl extra, the intent's data URI is used instead, so deep links work
        // too.
        if (TextUtils.isEmpty(webUrl)) {
            Uri uri = this.getIntent().getData();
            if (null != uri) {
                webUrl = uri.toString();
            }
        }
        // With no URL from either source there is nothing to show, so the activity closes before
        // any view is set up.
        if (TextUtils.isEmpty(webUrl)) {
            this.close();
            return;
        }
        webTitle = this.getIntent().getStringExtra("webTitle");
        if (TextUtils.isEmpty(webTitle)) {
            webTitle = "";
        }
        initView();
        messageHandler.sendEmptyMessage(1);
        // The animator runs from 0 to 1 over 3000 ms with ease-in-out; WebProgressListener maps
        // that to progress 0–90, which leaves the rest for the page-finished handling.
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(3000);
        progressAnimator.addUpdateListener(progressUpdateListener);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.start();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (null != webView) {
            // Child views are removed before destroy. Pending handler messages are then cleared so
            // handlerMessage cannot touch the progress bar after destruction.
            webView.removeAllViews();
            webView.destroy();
        }
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called on the main thread for each RefreshEvent. It updates the user agent and reloads the
     * original webUrl, not the page currently shown.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (null != event && null != webView) {
            webView.appendUserAgent();
            loadPage(webView, webUrl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is always consumed: it goes back in the WebView history or closes the
            // activity.
            case KeyEvent.KEYCODE_BACK:
                goBackOrClose();
                return true;

            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    @Override
    protected void onPause() {
        if (null != webView) {
            // The WebView is paused and resumed together with the activity.
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != webView) {
            webView.onResume();
        }
    }
}

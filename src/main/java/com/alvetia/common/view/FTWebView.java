/*
 * A WebView that turns on JavaScript, exposes an FTWebViewHelper to pages as ft_client, appends
 * the app's agent string and writes login cookies for the configured hosts while it is being
 * built. Construction runs in a fixed order: each constructor creates the internal touch listener
 * and WebViewClient, then initWebView installs them on the base class, so later calls to
 * setOnTouchListener or setWebViewClient only store the caller's objects in fields. Back
 * navigation skips history entries whose value in urlDurations is not above maxBackDuration.
 * loadUrl hands schemes it does not load itself to the system, and on detach the view hides itself
 * and posts a WebViewDestroyTask.
 */
package com.alvetia.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.common.bean.config.StaticConfigBodyBean;
import com.alvetia.common.cache.PicScaleCache;
import com.alvetia.common.crypto.Md5Util;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.network.HttpClient;
import com.alvetia.common.storage.DeviceInfoStore;
import com.alvetia.common.storage.UserAccountStore;

import java.util.ArrayList;
import java.util.HashMap;

public class FTWebView extends WebView implements View.OnLongClickListener {
    /**
     * Callbacks for the host: onScrolled comes from this view's own scroll changes, while
     * onShareContent and onScroll are raised by page JavaScript through FTWebViewHelper.
     */
    public interface FTWebViewListener {
        public void onShareContent(String jsonStr);

        public void onScroll(int x);

        public void onScrolled(int dx, int dy);
    }

    Context context;
    private FTWebViewHelper helper;

    String additionalJs;
    private FTWebViewListener listener;
    private final int maxBackDuration = 600; // 回退时跳过记录值不超过该值的历史页面
    /**
     * Keyed by the exact URL string of a history entry; an entry with no key counts as 0, so
     * canGoBack and goBack skip it.
     */
    HashMap<String, Long> urlDurations = new HashMap<String, Long>();
    long lastTime = 0;
    String currentUrl = "";

    private View.OnTouchListener internalTouchListener;
    /**
     * Only stored here; the listener registered with the base class stays internalTouchListener.
     */
    View.OnTouchListener touchListener = null; // 外部设置的触摸监听器
    private WebViewClient internalWebViewClient;
    /**
     * Stored by setWebViewClient; the base class keeps internalWebViewClient.
     */
    WebViewClient webViewClient = null; // 外部设置的WebViewClient

    public boolean zoomSupported = false;
    public boolean scrollEnabled = false;

    public FTWebView(Context context) {
        super(context);
        // The internal listener and client must exist before initWebView, which passes them to the
        // base class.
        internalTouchListener = new WebViewTouchListener(this);
        internalWebViewClient = new FTWebViewClient(this);
        initWebView(context);
    }

    public FTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        internalTouchListener = new WebViewTouchListener(this);
        internalWebViewClient = new FTWebViewClient(this);
        initWebView(context);
    }

    public FTWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        internalTouchListener = new WebViewTouchListener(this);
        internalWebViewClient = new FTWebViewClient(this);
        initWebView(context);
    }

    /**
     * createInstance must run before CookieSyncManager.getInstance, which throws when no instance
     * exists, and sync pushes the removal to storage.
     */
    public static void clearSessionCookies(Context ct) {
        CookieSyncManager.createInstance(ct);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Writes three cookies, uid, deviceid and token, for one URL, each a bare name=value pair with
     * no path or expiry, so they are session cookies that clearSessionCookies removes.
     */
    private void setAuthCookies(String url, String uid, String devid, String token) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // Secure only where the cookie host is reached over https.
        String secure = url.startsWith("https://") ? "; Secure" : "";
        // For an https URL and uid 42 the string is "uid=42; Secure"; for http the suffix is
        // empty.
        Object v = String.format("%s=%s%s", "uid", uid, secure);
        cookieManager.setCookie(url, (String) v);
        v = String.format("%s=%s%s", "deviceid", devid, secure);
        cookieManager.setCookie(url, (String) v);
        v = String.format("%s=%s%s", "token", token, secure);
        cookieManager.setCookie(url, (String) v);
        CookieSyncManager.getInstance().sync();
    }

    private void syncCookies() {
        // When the cached config or its host list is missing, a fresh bean with an empty list is
        // used, and one fixed host is appended either way, so the loop below runs at least once.
        StaticConfigBodyBean bean = PicScaleCache.getInstance().loadImgConfig(context);
        if (bean == null || bean.cookieurl == null) {
            bean = new StaticConfigBodyBean();
            bean.cookieurl = new ArrayList<>();
        }
        bean.cookieurl.add("oss.youh.com");
        if (bean != null && bean.cookieurl != null && bean.cookieurl.size() > 0) {
            String uid = UserAccountStore.getInstance(context).getUid();
            String token = UserAccountStore.getInstance(context).getToken();
            String devid = DeviceInfoStore.getInstance(context).getDeviceId();
            // The device id is hashed with MD5 only when non-empty; an empty or null id goes into
            // the cookie unchanged.
            if (!TextUtils.isEmpty(devid)) {
                devid = Md5Util.md5(devid.getBytes());
            }
            for (int i = 0; i < bean.cookieurl.size(); i++) {
                // the cookie hosts follow the pages through the server setting
                setAuthCookies(RequestFactory.mapServerUrl("https://" + bean.cookieurl.get(i)), uid, devid, token);
            }
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "ClickableViewAccessibility"})
    private void initWebView(Context context) {
        // Set first because setAuthCookies and appendUserAgent read this field; cookie sync runs
        // last, after the settings are applied.
        this.context = context;
        helper = new FTWebViewHelper(context);
        getSettings().setJavaScriptEnabled(true);
        // Pages reach FTWebViewHelper's @JavascriptInterface methods under the name ft_client.
        addJavascriptInterface(helper, "ft_client");
        // super is used because this class's setWebViewClient only stores the caller's client.
        super.setWebViewClient(internalWebViewClient);
        WebSettings vSet = getSettings();
        vSet.setJavaScriptCanOpenWindowsAutomatically(true);
        vSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        vSet.setSupportMultipleWindows(false);
        vSet.setDefaultTextEncodingName("UTF-8");
        vSet.setRenderPriority(WebSettings.RenderPriority.HIGH);

        int sdkVersion = Build.VERSION.SDK_INT;
        // Any exception here is swallowed, leaving the rest of the settings in this block
        // unapplied.
        try {
            vSet.setAllowFileAccess(true);
            // Pages are fetched from the network rather than the HTTP cache.
            vSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // open database
            if (sdkVersion >= 5) {
                vSet.setDatabaseEnabled(true);
            }
            // set dom storage
            if (sdkVersion >= 7) {
                vSet.setAppCacheEnabled(true);
                vSet.setDomStorageEnabled(true);
                vSet.setUseWideViewPort(true);
                vSet.setLoadWithOverviewMode(true);
            }
            if (sdkVersion >= 8) {
                vSet.setPluginState(WebSettings.PluginState.ON);
            }
            if (sdkVersion >= 21) {
                // On API 21 and up, https pages may load some http content.
                vSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // disable zoom control
            vSet.setBuiltInZoomControls(false);
            vSet.setSupportZoom(false);
        } catch (Exception e) {

        }
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Goes through super since setOnTouchListener is overridden to only record the caller's
        // listener.
        super.setOnTouchListener(this.internalTouchListener);
        this.setOnLongClickListener(this);
        appendUserAgent();
        syncCookies();

    }

    /**
     * Stores the agent string as it is before this call's suffix, then appends
     * HttpClient.buildUserAgent; each call appends the suffix again.
     */
    public void appendUserAgent() {
        String agent = getSettings().getUserAgentString();
        DeviceInfoStore.getInstance(context).setUserAgent(agent);

        agent = agent + HttpClient.buildUserAgent(context);
        getSettings().setUserAgentString(agent);
    }

    /**
     * True only when some earlier history entry has a recorded value above maxBackDuration: with
     * entries A at 900, B unrecorded and current C, the scan skips B and stops at A, giving true;
     * with A at 300 it gives false.
     */
    @Override
    public boolean canGoBack() {
        boolean normalBack = super.canGoBack();
        if (normalBack) {
            WebBackForwardList vList = copyBackForwardList();
            int i = 0;
            for (i = vList.getCurrentIndex() - 1; i >= 0; i--) {
                String url = vList.getItemAtIndex(i).getUrl();
                long lastTime = urlDurations.containsKey(url) ? urlDurations
                        .get(url) : 0;
                if (lastTime > maxBackDuration) {
                    break;
                }
            }
            if (i >= 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Repeats canGoBack's scan and jumps in one step: with current index 3, index 2 at 200 and
     * index 1 at 900, i ends at 1 and goBackOrForward(-2) is called; when nothing qualifies,
     * nothing happens.
     */
    @Override
    public void goBack() {
        WebBackForwardList vList = copyBackForwardList();
        int currentIndex = vList.getCurrentIndex();
        int i = 0;
        for (i = currentIndex - 1; i >= 0; i--) {
            String url = vList.getItemAtIndex(i).getUrl();
            long lastTime = urlDurations.containsKey(url) ? urlDurations
                    .get(url) : 0;
            if (lastTime > maxBackDuration) {
                break;
            }
        }
        if (i >= 0) {
            goBackOrForward(i - currentIndex);
        }
    }

    @Override
    public void loadUrl(String url) {
        // only http/ftp/javascript and the app's own assets are loaded here, other schemes go to the system
        String checking = url.toLowerCase();
        // Only the part before the first '?' is checked, so scheme-like text in the query does not
        // count; the "http" prefix also covers https.
        int pos = url.indexOf("?");
        if (pos != -1) {
            checking = url.substring(0, pos).toLowerCase();
        }
        if (checking.startsWith("http") || checking.startsWith("ftp") || checking.startsWith("javascript")
                || checking.startsWith("file:///android_asset/")) {
            // Accepted URLs pass through RequestFactory.mapServerUrl, the same mapping used for
            // the cookie hosts.
            super.loadUrl(RequestFactory.mapServerUrl(url));
        } else {
            try {
                // Other schemes open through ACTION_VIEW; NEW_TASK allows starting from a
                // non-Activity context, and a failed start, such as no app handling the scheme, is
                // ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Zoom is switched off and the view hidden before the base detach; the WebViewDestroyTask
        // for this view runs after the zoom-controls timeout, and a failure to post is only
        // logged.
        setIsSupportZoom(false);
        this.setVisibility(View.GONE);
        super.onDetachedFromWindow();
        try {
            long delay = ViewConfiguration.getZoomControlsTimeout();
            postDelayed(new WebViewDestroyTask(this), delay);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an image hit with a non-empty URL in getExtra opens the one-item save popup; every path
     * returns false, so the long press is never reported as consumed.
     */
    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = ((WebView) v).getHitTestResult();
        int type = result.getType();
        // 长按图片时弹出保存选项
        if (type == WebView.HitTestResult.IMAGE_TYPE) {
            final String extra = result.getExtra();
            if (TextUtils.isEmpty(extra)) {
                return false;
            }
            PopupHolder vMyPop = new PopupHolder(context, new String[]{"保存图片"},
                    new ImageClickListener(this, extra));
            vMyPop.show(this);
        } else {
            return false;
        }
        return false;
    }

    /**
     * Reports deltas, not positions: scrolling t from 100 to 160 with l unchanged gives
     * onScrolled(0, 60).
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrolled(l - oldl, t - oldt);
        }
    }

    public void setAdditionalJs(String js) {
        this.additionalJs = js;
    }

    /**
     * Also hands the listener to the helper, so callbacks triggered by the page reach the same
     * object.
     */
    public void setFTWebViewListener(FTWebViewListener listener) {
        this.listener = listener;
        if (helper != null) {
            helper.setFtWebViewListener(listener);
        }
    }

    /**
     * Turns zoom support and the built-in controls on or off together; initWebView starts with
     * both off.
     */
    public void setIsSupportZoom(boolean state) {
        WebSettings vSet = getSettings();
        vSet.setBuiltInZoomControls(state);
        vSet.setSupportZoom(state);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient pClient) {
        webViewClient = pClient;
    }

}

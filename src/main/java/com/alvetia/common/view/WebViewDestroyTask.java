package com.alvetia.common.view;

/**
 * Destroys the detached FTWebView once its zoom controls have timed out.
 */
class WebViewDestroyTask implements Runnable {

    final FTWebView webView;

    WebViewDestroyTask(FTWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            webView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

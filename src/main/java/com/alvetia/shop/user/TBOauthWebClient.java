package com.alvetia.shop.user;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.data.bean.user.TBOauthBean;
import com.alvetia.shop.user.event.CodeEvent;
import com.alvetia.shop.user.event.ResultEvent;

import de.greenrobot.event.EventBus;

class TBOauthWebClient extends WebViewClient {

    final TBOauthWebViewActivity activity;

    TBOauthWebClient(TBOauthWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String relationKey = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("ftsq://webreq")) {
                Uri uri = Uri.parse(url);
                String data = uri.getQueryParameter("result");
                String hintText = "授权失败";
                if (!TextUtils.isEmpty(data)) {
                    TBOauthBean oauthBean = BaseBean.gsonToBean(data, TBOauthBean.class);
                    if (oauthBean != null) {
                        if (oauthBean.isSuccess() && !TextUtils.isEmpty(oauthBean.body)) {
                            hintText = "授权成功";
                            relationKey = oauthBean.body;
                        } else if (!TextUtils.isEmpty(oauthBean.getDesc())) {
                            hintText = oauthBean.getDesc();
                        }
                    }
                }
                ToastUtil.showToast(activity.mActivity, hintText);
                if (TextUtils.isEmpty(relationKey)) {
                    // 授权失败要替换页面
                    activity.openUrl(activity.webView, activity.pageUrl);
                } else {
                    // Storing the relation id here is what makes UserHelper.openTaobaoAuth return
                    // true on later calls.
                    UserAccountStore.getInstance(activity.mActivity).setRelationId(relationKey);
                    CodeEvent codeEvent = new CodeEvent(0);
                    EventBus.getDefault().post(codeEvent);
                    ResultEvent resultEvent = new ResultEvent(0);
                    EventBus.getDefault().post(resultEvent);
                    activity.close();
                }
                // Returning true stops the WebView from trying to load the custom scheme itself.
                return (true);
            } else {
                return (super.shouldOverrideUrlLoading(view, url));
            }
        } else {
            return (super.shouldOverrideUrlLoading(view, url));
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}

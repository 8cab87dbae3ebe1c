/*
 * Activity that sends one Weibo share. shareMsg2WeiBo packs text, a link and local image paths
 * into the intent. onCreate registers the app with the Weibo SDK and calls sendWeiboMessage. The
 * WbShareCallback methods turn the outcome into a toast and a call on the static shareCallback.
 * onActivityResult hands returned data to the SDK, which reports through those callbacks. The
 * activity closes on a setup failure, on a click or on any onResume after the first.
 */
package com.alvetia.shop.common.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.common.toast.ToastUtil;
import com.alvetia.shop.R;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.File;
import java.util.ArrayList;

public class WeiBoShareActivity extends BaseActivity implements View.OnClickListener, WbShareCallback {

    private IWBAPI shareHandler;
    /**
     * Static, so it must be set before launch, and whoever set it last receives the results. A
     * null value suppresses only the callback calls, not the toasts.
     */
    public static ShareCallback shareCallback;

    @Override
    public boolean isUseGestureView() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the returned data to the SDK, which then calls onComplete, onCancel or onError on
        // this activity.
        shareHandler.doResultIntent(data, this);
    }

    @Override
    public void onClick(View v) {
        close();
    }

    /**
     * Redirect URL for AuthInfo; onCreate fills in the default when it is empty.
     */
    private String redirectUrl = "";
    /**
     * Separates the launch resume from later ones; see onResume.
     */
    boolean firstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (TextUtils.isEmpty(redirectUrl)) {
                redirectUrl = "https://api.shop.example/share/";
            }
            // The SDK must be installed and the app registered before shareMessage. Any exception
            // here closes the activity with a failure toast and notifies shareCallback.
            shareHandler = WBAPIFactory.createWBAPI(this);
            // The scope string lists the permissions requested at registration.
            shareHandler.registerApp(this,
                    new AuthInfo(this, "YOUR_WEIBO_APP_KEY", redirectUrl,
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
            sendWeiboMessage();
        } catch (Exception e) {
            close();
            ToastUtil.showToast(this, R.string.share_fail);
            if (shareCallback != null) {
                shareCallback.onFailure("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is the launch; any later one means the user came back from Weibo
        if (firstResume) {
            firstResume = false;
        } else {
            close();
        }
    }

    /**
     * Treats each entry as a local file path and wraps it with Uri.fromFile, keeping the list
     * order.
     */
    private MultiImageObject buildImageObject(ArrayList<String> imgSrcList) {
        MultiImageObject multiImageObject = new MultiImageObject();
        ArrayList<Uri> imgList = new ArrayList<>();
        for (String imgSrc : imgSrcList) {
            imgList.add(Uri.fromFile(new File(imgSrc)));
        }
        multiImageObject.imageList = imgList;
        return multiImageObject;
    }

    private void sendWeiboMessage() {
        String text = getIntent().getStringExtra("text");
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        TextObject textObject = new TextObject();
        // Missing or empty text leaves the TextObject's text unset, and an empty wapUrl adds no
        // action link.
        if (!TextUtils.isEmpty(text)) {
            textObject.text = text;
        }
        weiboMessage.textObject = textObject;
        String wapUrl = getIntent().getStringExtra("wapUrl");
        if (!TextUtils.isEmpty(wapUrl)) {
            weiboMessage.textObject.actionUrl = wapUrl;
        }
        ArrayList<String> imgSrcList = getIntent().getStringArrayListExtra("img");
        // Images are attached only for a non-empty list; a null extra skips them.
        if (imgSrcList != null && imgSrcList.size() > 0) {
            weiboMessage.multiImageObject = buildImageObject(imgSrcList);
        }
        try {
            // If this throws, the activity closes, shows a failure toast and notifies
            // shareCallback.
            shareHandler.shareMessage(this, weiboMessage, false);
        } catch (Exception e) {
            close();
            ToastUtil.showToast(this, R.string.share_fail);
            if (shareCallback != null) {
                shareCallback.onFailure("");
            }
        }
    }

    @Override
    public void onComplete() {
        ToastUtil.showToast(WeiBoShareActivity.this, R.string.share_success);
        if (shareCallback != null) {
            shareCallback.onSuccess();
        }
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast(WeiBoShareActivity.this, R.string.share_cancel);
        if (shareCallback != null) {
            shareCallback.onFailure("");
        }
    }

    @Override
    public void onError(UiError error) {

        // Reports an empty message rather than the SDK's error detail.
        ToastUtil.showToast(this, getString(R.string.share_fail));
        if (shareCallback != null) {
            shareCallback.onFailure("");
        }
    }

    /**
     * Entry point: viewUrls becomes the img extra, so it should hold local file paths for
     * buildImageObject, and null or empty adds no images.
     */
    public static void shareMsg2WeiBo(Activity activity, String wapUrl, String content, ArrayList<String> viewUrls) {
        Intent intent = new Intent(activity, WeiBoShareActivity.class);
        intent.putExtra("text", content);
        intent.putExtra("wapUrl", wapUrl);
        intent.putStringArrayListExtra("img", viewUrls);
        activity.startActivity(intent);
    }
}

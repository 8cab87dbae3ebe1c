/*
 * Sends a share to a single WeChat chat. A share is sent only when the WeChat app is installed.
 */
package com.alvetia.shop.common.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvetia.common.toast.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sends to a WeChat chat through the WeChat SDK: the image when one is given, else the text alone.
 */
class WeChatSender {

    /**
     * Same appId as WXEntryActivity.
     */
    private static final String APP_ID = "";

    static void sendImageToWeChat(Context context, Bitmap image, String text) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, false);
        // Without the app installed, the user gets a toast and the method returns before
        // registering or sending.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(context, "您需要安装微信客户端");
            return;
        }
        api.registerApp(APP_ID);
        WXMediaMessage message = new WXMediaMessage();
        if (image != null) {
            message.mediaObject = new WXImageObject(image);
        } else {
            message.mediaObject = new WXTextObject(text);
        }
        // The text is set as the description for both image and text messages.
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // WXSceneSession sends to a chat rather than to the moments timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}

package com.alvetia.shop.common.share;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvetia.shop.data.bean.share.ShareBean;

import java.io.File;
import java.util.ArrayList;

/**
 * Hands a share to one channel. The channel numbers follow ShareDialog: 1 WeChat, 2 QQ, 3 Weibo;
 * 4 is Qzone and 5 the system share sheet.
 */
public class ShareUtils {

    /**
     * @return false when channel names none of the above, so the caller can let the user choose
     */
    public static boolean shareToChannel(Activity activity, ShareBean bean, String channel, ShareCallback callback) {
        String text = TextUtils.isEmpty(bean.wapUrl) ? bean.title : bean.title + "\n" + bean.wapUrl;
        if ("1".equals(channel)) {
            WeChatSender.sendImageToWeChat(activity, null, text);
        } else if ("2".equals(channel)) {
            QqShareHelper.shareTextToQq(activity, text);
        } else if ("3".equals(channel)) {
            shareToWeibo(activity, bean, callback);
        } else if ("4".equals(channel)) {
            new QqShareHelper(activity, callback).shareToQzone(bean);
        } else if ("5".equals(channel)) {
            new TextShareHelper(activity, callback).shareText(text);
        } else {
            return false;
        }
        return true;
    }

    /**
     * WeiBoShareActivity reports the result to callback. It reads images as local files, so a web
     * imgUrl is left out and only the text and link are shared.
     */
    public static void shareToWeibo(Context context, ShareBean bean, ShareCallback callback) {
        WeiBoShareActivity.shareCallback = callback;
        String content = bean.shareConstructor != null ? bean.shareConstructor.getShareSinaContent() : bean.title;
        ArrayList<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.imgUrl) && new File(bean.imgUrl).exists()) {
            images.add(bean.imgUrl);
        }
        WeiBoShareActivity.shareMsg2WeiBo((Activity) context, bean.wapUrl, content, images);
    }
}

/*
 * Supplies channel-specific share text: titles and descriptions for WeChat friends and WeChat
 * moments, a QQ title and description, and Weibo content.
 */
package com.alvetia.shop.data.bean.share;

import androidx.annotation.NonNull;

public interface ShareMessageImpl {

    String getOtherStr();//微信好友其他参数

    String getShareTitleWeChat(); //获取微信好友分享标题

    String getShareDescWeChat();//获取微信好友分享描述

    String getShareTitleWeChatTimeLine();//微信朋友圈分享标题

    String getShareDescWeChatTimeLine();//微信朋友圈分享描述

    /**
     * Implementations must return a non-null QQ title.
     */
    @NonNull
    String getShareTitleQQ();//QQ分享标题

    String getShareDescQQ();//qq分享描述

    String getShareSinaContent();//微博分享自定义标题
}

/*
 * Share payload with a title, tab title, image and link, plus an optional custom message provider
 * and mini-program target. The text fields default to empty strings with the no-argument
 * constructor.
 */
package com.alvetia.shop.data.bean.share;

import com.alvetia.common.bean.BaseBean;

import java.io.Serializable;

public class ShareBean extends BaseBean implements Serializable{

    public String title = ""; //分享标题

    public String tabTitle ="";

    public String imgUrl = "";//分享图

    public String wapUrl = "";//分享地址

    /**
     * Java serialization of a ShareBean succeeds only if the assigned implementation is itself
     * serializable.
     */
    public ShareMessageImpl shareConstructor; //分享自定义类

    public MiniProgramInfo miniProgramInfo; // 跳转小程序信息

    public ShareBean() { }

    public ShareBean(String title,String tabTitle, String imgUrl, String wapUrl) {
        this.title = title;
        this.tabTitle = tabTitle;
        this.imgUrl = imgUrl;
        this.wapUrl = wapUrl;
    }
}

/*
 * Share data made of a title, description text, image and URL.
 */
package com.alvetia.shop.data.bean.share;

import com.alvetia.common.bean.BaseBean;

public class WebShareBean extends BaseBean {

    public String title;

    public String desc; //分享文字

    public String img;

    public String url;
}

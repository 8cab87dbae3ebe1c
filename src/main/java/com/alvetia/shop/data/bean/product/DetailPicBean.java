/*
 * One product detail picture: the URL the only constructor requires, pixel width and height, and a
 * PicWH value.
 */
package com.alvetia.shop.data.bean.product;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.config.PicWH;

public class DetailPicBean extends BaseBean {

    public String url;

    /**
     * 图片的宽
     */
    public int w;

    /**
     * 图片的高
     */
    public int h;

    /**
     * Left null until assigned, since the constructor sets only url.
     */
    public PicWH mWH;

    public DetailPicBean(String url) {
        this.url = url;
    }
}

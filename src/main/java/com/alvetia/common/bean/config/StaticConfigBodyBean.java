/*
 * Holds a static configuration body whose public fields Gson fills by matching JSON keys,
 * including lists of URLs, image scale rules and detail pages.
 */
package com.alvetia.common.bean.config;

import com.alvetia.common.bean.BaseBean;

import java.util.ArrayList;

public class StaticConfigBodyBean extends BaseBean{

    /**
     * These nested types do not extend BaseBean, so they are only filled in as parts of the body.
     */
    public static class ImgScaleSizeBean{
        public String s;
        public int w;
    }

    public static class DetailsPageBean{
        public String param;
        public String url;
    }

    public static class ImgScaleBean{
        public String url;
        public ArrayList<ImgScaleSizeBean> size;
    }


    public long update;

    public ArrayList<String> cookieurl;

    public ArrayList<ImgScaleBean> imgscale;

    public ArrayList<DetailsPageBean> dpages;

    public String create_grp_btn;

    public String join_grp_btn;

    public long join_grp_coin;
}

/*
 * Payload grouping banner and icon lists, categories and a single mainpop entry, plus group and
 * login fields. The list fields have no initializer, so they stay null unless set.
 */
package com.alvetia.shop.data.bean.home;

import com.alvetia.common.bean.BaseBean;

import java.util.ArrayList;

public class InitAppDataBean extends BaseBean {
    public ArrayList<HomeIconBean> banners;
    public ArrayList<HomeIconBean> icons;
    public ArrayList<CategoryBean> categories;
    public HomeIconBean mainpop;
    public String joined_groupid;
    public String joined_yxid;
    public String relationid;
    public int is_joinedgroup;
    public String logindesc;
    public int loginstatus;
}

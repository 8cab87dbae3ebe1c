/*
 * One suggestion entry: a title plus a list of sub-keywords, each with a type string and a title.
 */
package com.alvetia.shop.data.bean.search;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class SearchNoticeBody extends RespStatusResultBean {

    /**
     * 搜索关键词热度
     */
    public String title;

    public ArrayList<SubK> subk;

    public static class SubK {

        public String type;
        public String title;
    }
}

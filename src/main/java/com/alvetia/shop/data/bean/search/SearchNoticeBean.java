/*
 * Response whose body lists search suggestion entries, each a SearchNoticeBody.
 */
package com.alvetia.shop.data.bean.search;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class SearchNoticeBean extends RespStatusResultBean {

    public ArrayList<SearchNoticeBody> body;
}

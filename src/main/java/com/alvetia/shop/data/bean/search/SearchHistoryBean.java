/*
 * Holds past search terms as a list of strings.
 */
package com.alvetia.shop.data.bean.search;

import com.alvetia.common.bean.BaseBean;

import java.util.ArrayList;

public class SearchHistoryBean extends BaseBean {

    public ArrayList<String> historyStr;
}

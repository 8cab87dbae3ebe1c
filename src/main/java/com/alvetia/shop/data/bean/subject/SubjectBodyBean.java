/*
 * Subject page content: its id and name, a product list and a list of subject categories.
 */
package com.alvetia.shop.data.bean.subject;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.shop.data.bean.product.ProductBean;

import java.util.ArrayList;

public class SubjectBodyBean extends BaseBean {

    /**
     * 当subjects = 0 即是专题列表
     */
    public ArrayList<ProductBean> list;

    /**
     * Each entry is a category with its own string id and name.
     */
    public ArrayList<SubjectCategoryBean> subjects;

    public String id;

    public String name;
}

/*
 * Row of title and desc with a type. The three constructors fill different optional extras and
 * leave the rest null.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;

public class BillDetailBean extends BaseBean {
    public String title;
    public String desc;
    public String sub_desc;
    public int type;
    public String product_title;
    public String product_pic;

    /**
     * Leaves sub_desc, product_title and product_pic null.
     */
    public BillDetailBean(String t, String d, int type) {
        this.title = t;
        this.desc = d;
        this.type = type;
    }

    /**
     * Adds sub_desc; the product fields stay null.
     */
    public BillDetailBean(String t, String d,String sub_desc, int type) {
        this.title = t;
        this.desc = d;
        this.sub_desc = sub_desc;
        this.type = type;
    }

    /**
     * Adds product title and picture while sub_desc stays null. Here type comes third, not last as
     * in the other constructors.
     */
    public BillDetailBean(String t, String d, int type, String product_title, String product_pic) {
        this.title = t;
        this.desc = d;
        this.type = type;
        this.product_title = product_title;
        this.product_pic = product_pic;
    }
}

/*
 * Header entry built from a name, an int imgRes and a type; the constructor sets all three.
 */
package com.alvetia.shop.data.bean.mine;

import com.alvetia.common.bean.BaseBean;

public class MineHeadBean extends BaseBean {
    public String name;
    public int imgRes;
    public int type;

    public MineHeadBean(String name, int imgRes,int type) {
        this.name = name;
        this.imgRes = imgRes;
        this.type = type;
    }
}

/*
 * Response whose body is a single string rather than an object.
 */
package com.alvetia.shop.data.bean.home;

import com.alvetia.common.bean.RespStatusResultBean;

public class ProductTKLBean extends RespStatusResultBean {
    public String body;
}

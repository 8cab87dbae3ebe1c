/*
 * Response whose body is a list of ProductBean; the list is null until it is assigned.
 */
package com.alvetia.shop.data.bean.home;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.shop.data.bean.product.ProductBean;

import java.util.ArrayList;

public class ProductListBean extends RespStatusResultBean {
    public ArrayList<ProductBean> body;
}

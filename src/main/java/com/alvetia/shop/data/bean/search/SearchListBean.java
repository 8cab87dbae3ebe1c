/*
 * Search response whose body lists products, each a ProductBean, plus inherited status fields.
 */
package com.alvetia.shop.data.bean.search;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.shop.data.bean.product.ProductBean;

import java.util.ArrayList;

public class SearchListBean extends RespStatusResultBean {

    public ArrayList<ProductBean> body;
}

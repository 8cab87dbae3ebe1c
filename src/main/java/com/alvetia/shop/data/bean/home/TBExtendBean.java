/*
 * Response whose body is a single ProductBean rather than a list.
 */
package com.alvetia.shop.data.bean.home;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.shop.data.bean.product.ProductBean;

public class TBExtendBean extends RespStatusResultBean {
    public ProductBean body;
}

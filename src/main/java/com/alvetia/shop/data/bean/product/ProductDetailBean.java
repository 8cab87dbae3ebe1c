package com.alvetia.shop.data.bean.product;

import com.alvetia.common.bean.RespStatusResultBean;

public class ProductDetailBean extends RespStatusResultBean {

    /**
     * Product detail is carried as body. It stays null until assigned.
     */
    public ProductDetail body;
}

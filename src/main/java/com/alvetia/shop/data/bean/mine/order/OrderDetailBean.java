/*
 * Response wrapper whose body holds a single order, plus inherited status fields.
 */
package com.alvetia.shop.data.bean.mine.order;

import com.alvetia.common.bean.RespStatusResultBean;

public class OrderDetailBean extends RespStatusResultBean {

    public OrderBody body;
}

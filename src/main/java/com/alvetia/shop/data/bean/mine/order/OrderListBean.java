/*
 * Response wrapper whose body holds a list of orders, plus inherited status fields.
 */
package com.alvetia.shop.data.bean.mine.order;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class OrderListBean extends RespStatusResultBean {

    public ArrayList<OrderBody> body;
}

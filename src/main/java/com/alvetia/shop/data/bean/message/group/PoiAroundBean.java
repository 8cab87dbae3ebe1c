/*
 * Response whose body is a list of PoiAroundBody places.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class PoiAroundBean extends RespStatusResultBean {
    public ArrayList<PoiAroundBody> body;
}

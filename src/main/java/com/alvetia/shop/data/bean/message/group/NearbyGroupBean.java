/*
 * Response whose body is a list of NearbyGroupBody entries.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class NearbyGroupBean extends RespStatusResultBean {
    public ArrayList<NearbyGroupBody> body;
}

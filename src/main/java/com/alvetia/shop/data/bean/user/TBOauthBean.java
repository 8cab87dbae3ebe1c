/*
 * Status response whose payload is one plain string.
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.RespStatusResultBean;

public class TBOauthBean extends RespStatusResultBean{

    public String body;
}

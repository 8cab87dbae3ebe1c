/*
 * Response type that carries an InitAppDataBean as its body.
 */
package com.alvetia.shop.data.bean.home;

import com.alvetia.common.bean.RespStatusResultBean;

public class InitAppBean extends RespStatusResultBean {
    public InitAppDataBean body;
}

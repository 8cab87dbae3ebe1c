/*
 * Response type that carries a StaticConfigBodyBean as its body.
 */
package com.alvetia.shop.data.bean;

import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.common.bean.config.StaticConfigBodyBean;

public class StaticConfigBean extends RespStatusResultBean {
    public StaticConfigBodyBean body;
}

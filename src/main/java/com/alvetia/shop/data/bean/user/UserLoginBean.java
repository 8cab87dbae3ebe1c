/*
 * Login response; body is created up front, so it is non-null until something replaces it.
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.RespStatusResultBean;

public class UserLoginBean extends RespStatusResultBean {

    public UserDataBean body = new UserDataBean();
}

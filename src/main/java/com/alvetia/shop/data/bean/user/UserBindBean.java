/*
 * One platform bound to a user; its string fields start as empty strings rather than null.
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.BaseBean;

public class UserBindBean extends BaseBean {
    public String platform = "";//平台类型
    public String openid = "";
    public String uniqueid = "";
    public String nick = "";
    public String avatar = "";
    public long create_time;
}

/*
 * Item with status, type, ids, title and picture; createtime is a string while expiretime is a
 * long.
 */
package com.alvetia.shop.data.bean.message.redpacket;

import com.alvetia.common.bean.BaseBean;

public class RedPacketBody extends BaseBean {
    public int status;
    public String createtime;
    public String redpacketid;
    public int type;
    public String itemid;
    public String title;
    public long expiretime;
    public String pic;
}

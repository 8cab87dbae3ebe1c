/*
 * Group record with ids, manager details, place data and counts. name, desc and intro start as
 * empty strings, while the other strings start null.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.BaseBean;

public class NearbyGroupBody extends BaseBean {
    public String group_id;
    public String name = "";
    public String icon;
    public String manager_id;
    public String manager_nick;
    public String yxtid;
    public long create_time;
    public int poi_group_no;
    public String poi_name;
    public int member_num;
    /**
     * Coordinates are doubles, while distance is kept as a string.
     */
    public double lng;
    public double lat;
    public String distance;
    public String poi_id;
    public int status;
    public int reward_num;
    public String desc = "";
    public String intro = "";
    public String manager_yxid;
}

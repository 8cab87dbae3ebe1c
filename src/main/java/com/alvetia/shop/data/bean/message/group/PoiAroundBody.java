/*
 * Place record with id, name, address, icon and coordinates that nests its own list of
 * NearbyGroupBody groups. poi_name and poi_address default to empty strings.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.BaseBean;

import java.util.ArrayList;

public class PoiAroundBody extends BaseBean {
    public String poi_id;
    public String poi_name = "";
    public String poi_address = "";
    public String icon;
    public double lng;
    public double lat;
    public ArrayList<NearbyGroupBody> groups;

    public String distance;
}

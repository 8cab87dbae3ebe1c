/*
 * Response holding a body with an area code and an area name; both start as empty strings, not
 * null.
 */
package com.alvetia.shop.data.bean;

import com.alvetia.common.bean.RespStatusResultBean;

public class LocationBean extends RespStatusResultBean {
    public LocationBodyBean body;

    public static class LocationBodyBean {
        public String area_code = "";
        public String area_name = "";
    }

}

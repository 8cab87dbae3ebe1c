/*
 * Short product video: its URL, a dimension string and a cover image.
 */
package com.alvetia.shop.data.bean.product;

import com.alvetia.common.bean.BaseBean;

public class DetailVideo extends BaseBean {

    public String url;

    public String dimension;

    public String cover;
}

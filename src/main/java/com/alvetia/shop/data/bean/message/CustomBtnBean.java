/*
 * Button item that pairs display text with a url.
 */
package com.alvetia.shop.data.bean.message;

import com.alvetia.common.bean.BaseBean;

public class CustomBtnBean extends BaseBean {
    public String text;
    public String url;
}

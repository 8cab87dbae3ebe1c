/*
 * Response to a picture upload; its payload holds only a url string.
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

public class UpLoadPicBean extends RespStatusResultBean {
    public static class UpLoadPicBody extends BaseBean{
        public String url;
    }
    public UpLoadPicBody body;
}

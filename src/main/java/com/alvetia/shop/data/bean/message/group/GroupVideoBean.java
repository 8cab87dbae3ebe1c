/*
 * Response whose body holds an int status, an int next_cycle, a description and a serverkey
 * string, all unset until assigned.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

public class GroupVideoBean extends RespStatusResultBean {
    public GroupVideoBody body;

    public static class GroupVideoBody extends BaseBean {
        public int status;
        public int next_cycle;
        public String desc;
        public String serverkey;
    }
}

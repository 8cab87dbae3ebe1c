/*
 * Response whose body holds two int counts, newer_num and num, plus an icon string.
 */
package com.alvetia.shop.data.bean.message.redpacket;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

public class RedPacketNumBean extends RespStatusResultBean {
    public RedPacketNumBody body;

    public static class RedPacketNumBody extends BaseBean {
        public int newer_num;
        public String icon;
        public int num;

    }
}

/*
 * Response whose body holds today and total amounts as ints and two RedPacketBody lists, available
 * and notavailable. Both lists are null until assigned.
 */
package com.alvetia.shop.data.bean.message.redpacket;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

import java.util.List;

public class RedPacketBean extends RespStatusResultBean {
    public RedPacketListBody body;

    public static class RedPacketListBody extends BaseBean {
        public int today_amount;
        public int total_amount;
        public List<RedPacketBody> available;
        public List<RedPacketBody> notavailable;
    }
}

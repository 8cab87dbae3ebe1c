/*
 * Response whose body describes a sender, a title and take totals. It also holds a list of
 * RPOpenUser entries, each with nick, avatar, amount and time.
 */
package com.alvetia.shop.data.bean.message.redpacket;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

import java.util.List;

public class RPDetailBean extends RespStatusResultBean {
    public RPDetailBody body;

    public static class RPDetailBody extends BaseBean {
        public String send_uid;
        public String send_nick;
        public String send_avatar;
        public String title;
        /**
         * Amounts and descriptions here are strings, while take_count and total_count are ints.
         */
        public String take_amount;
        public String take_desc;
        public String manager_extamount;
        public String notice;
        public int status;
        public int take_count;
        public int total_count;

        public List<RPOpenUser> list;
    }

    public static class RPOpenUser extends BaseBean {
        /**
         * is_mannger and is_best are ints, not booleans.
         */
        public int is_mannger;
        public int is_best;
        public String avatar;
        public String amount;
        public String time;
        public String nick;
    }
}

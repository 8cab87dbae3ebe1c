/*
 * Response for an exchange bill where from_amount is an int and to_amount a double, with time,
 * trade id, status and bill type fields.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

public class BillExchangeDetailBean extends RespStatusResultBean {
    public BillExchangeDetailBody body;

    public static class BillExchangeDetailBody extends BaseBean {
        public String time;
        public String trade_id;
        public int from_amount;
        public int status;
        public double to_amount;
        public int bill_type;
        public String bill_type_str;
    }
}

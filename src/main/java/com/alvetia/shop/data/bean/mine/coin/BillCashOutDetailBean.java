/*
 * Response describing one cash-out bill: account, time, trade id, a double amount, an int status,
 * and bill_type alongside bill_type_str.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

public class BillCashOutDetailBean extends RespStatusResultBean {
    public BillECashOutDetailBody body;

    public static class BillECashOutDetailBody extends BaseBean {
        public String cash_out_account;
        public String time;
        public String trade_id;
        public double amount;
        public int status;
        public int bill_type;
        public String bill_type_str;
    }
}

/*
 * Response whose body gives a cash-out account and a double amount. speed_list holds
 * CashOutSpeedItem time and description pairs in list order.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class CashOutSpeedBean extends RespStatusResultBean {
    public CashOutSpeedBody body;

    public static class CashOutSpeedBody extends BaseBean {
        public String cash_out_account;
        public double amount;
        public ArrayList<CashOutSpeedItem> speed_list;
    }

    public static class CashOutSpeedItem extends BaseBean {
        public String time;
        public String desc;
    }
}

/*
 * Response whose body holds gold counts as ints and cash figures as doubles. Cash can carry
 * fractions but is subject to floating-point rounding.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

public class AccountDetailBean extends RespStatusResultBean {
    public AccountDetailBody body;

    public static class AccountDetailBody extends BaseBean {
        public int enable_gold;
        public double enable_cash;
        public int today_gold;
        public double today_cash;
        public double month_cash;
        public double last_month_settlement_cash;
        public double last_month_estimate_cash;
    }

}

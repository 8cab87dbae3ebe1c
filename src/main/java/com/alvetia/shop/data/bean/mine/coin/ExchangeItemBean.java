/*
 * Response whose body lists exchange options, each mapping an int gold amount to a double cash
 * amount. isSelect starts false.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class ExchangeItemBean extends RespStatusResultBean {
    public ArrayList<ExchangeItemBody> body;

    public static class ExchangeItemBody extends BaseBean {
        public int from_gold_amount;
        public double to_cash_amount;
        public int save_gold_amount;
        public boolean isSelect;
    }
}

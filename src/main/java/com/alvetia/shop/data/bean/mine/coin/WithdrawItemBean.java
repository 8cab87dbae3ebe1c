/*
 * Response whose body pairs one WithdrawAccount, holding account text and an id, with a list of
 * WithdrawAmountBean options. Both are null until assigned.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class WithdrawItemBean extends RespStatusResultBean {
    public WithdrawItemBody body;

    public static class WithdrawItemBody extends BaseBean {
        public WithdrawAccount account;
        public ArrayList<WithdrawAmountBean> item_list;
    }

    public static class WithdrawAccount extends BaseBean {
        public String cashout_account;
        public String cashout_account_id;
    }
}

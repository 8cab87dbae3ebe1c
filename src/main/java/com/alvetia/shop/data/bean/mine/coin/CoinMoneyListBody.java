/*
 * Row type shared by the coin and money lists. amount is a string with a separate amount_str, and
 * biz_time is a long while create_time is a string.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;

public class CoinMoneyListBody extends BaseBean{
    public int bill_type;
    public String remark;
    public String description;
    public String bill_id;
    public long biz_time;
    public String create_time;
    public String amount;
    public String out_order_id;
    public int is_confirm;
    public int income_or_expend;
    public String amount_str;
}

/*
 * Amount option held as a string, with an isSelect flag that starts false.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.BaseBean;

public class WithdrawAmountBean extends BaseBean {
    public String amount;
    public boolean isSelect;
}

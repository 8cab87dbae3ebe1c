/*
 * Response whose body is a list of CoinMoneyListBody rows.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.List;

public class MoneyListBean extends RespStatusResultBean {
    public List<CoinMoneyListBody> body;
}

/*
 * Response whose body is a list of CoinMoneyListBody, the same item type MoneyListBean uses.
 */
package com.alvetia.shop.data.bean.mine.coin;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.List;

public class CoinListBean extends RespStatusResultBean {
    public List<CoinMoneyListBody> body;
}

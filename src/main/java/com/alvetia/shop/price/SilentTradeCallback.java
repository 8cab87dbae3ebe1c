/*
 * Trade callback with empty bodies for both outcomes; TradeNavigator.openShop passes it, so shop
 * page results are ignored.
 */
package com.alvetia.shop.price;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

final class SilentTradeCallback implements AlibcTradeCallback {
    @Override
    public void onFailure(int i, String s) {

    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }
}

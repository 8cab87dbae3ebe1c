/*
 * Trade callback that prints the failure code and message, or the success result's toString, to
 * standard output; TradeNavigator.openDetail uses it.
 */
package com.alvetia.shop.price;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

final class PrintTradeCallback implements AlibcTradeCallback {
    @Override
    public void onFailure(int code, String msg) {
        System.out.println("=fail code=" + code + " msg=" + msg);
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        System.out.println("=success " + tradeResult.toString());
    }
}

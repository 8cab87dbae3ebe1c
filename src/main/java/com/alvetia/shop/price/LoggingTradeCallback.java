/*
 * Trade callback that logs the failure code or the success result type through Logger; the failure
 * message is not logged. TradeNavigator.openUrl uses it.
 */
package com.alvetia.shop.price;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alvetia.common.Logger;

final class LoggingTradeCallback implements AlibcTradeCallback {
    @Override
    public void onFailure(int code, String msg) {
        Logger.logInfo("zhangsan", "onFailure-->" + code);
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult tradeResult) {
        Logger.logInfo("zhangsan", "tradeResult-->" + tradeResult.resultType);
    }
}

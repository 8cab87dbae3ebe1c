/*
 * Trade callback that ignores both outcomes; TradeNavigator.openCart passes it, so cart results
 * are dropped.
 */
package com.alvetia.shop.price;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

final class NoOpTradeCallback implements AlibcTradeCallback {
    @Override
    public void onFailure(int i, String s) {
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
    }
}

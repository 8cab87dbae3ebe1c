package com.alvetia.shop;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alvetia.common.Logger;

//初始化阿里电商sdk
class TradeInitCallback implements AlibcTradeInitCallback {

    final ApplicationManager manager;

    TradeInitCallback(ApplicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(int code, String msg) {
        Logger.logInfo("淘宝客初始化失败,错误码=" + code + " / 错误消息=" + msg);
    }

    @Override
    public void onSuccess() {
        Logger.logInfo("淘宝客 初始化成功");
    }
}

// Stand-in for the Baichuan trade SDK's AlibcBasePage: a Taobao page that AlibcTrade.openByBizCode opens by its URL.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    public abstract String getUrl();
}

// Stand-in for the Baichuan trade SDK's AlibcTradeResult: what a completed trade page reports.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public String resultType;
}

// Stand-in for the Baichuan trade SDK's AlibcTaokeParams: affiliate (taoke) ids of a trade page
// (accepted, not used).
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
    public AlibcTaokeParams(String pid, String subPid, String unionId) {
    }

    public void setPid(String pid) {
    }
}

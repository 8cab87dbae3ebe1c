// Stand-in for the Baichuan trade SDK's AlibcDetailPage: the Taobao item page of one item id.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return "https://h5.m.taobao.com/awp/core/detail.htm?id=" + itemId;
    }
}

// Stand-in for the Baichuan trade SDK's AlibcShowParams: display settings of a trade page (accepted,
// not used: pages always load into the WebView given).
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
    public AlibcShowParams(OpenType openType) {
    }

    public void setBackUrl(String backUrl) {
    }

    public void setNativeOpenFailedMode(AlibcFailModeType failMode) {
    }
}

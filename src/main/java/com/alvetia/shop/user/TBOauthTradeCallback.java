/*
 * A trade callback bound to the OAuth web view activity that takes no action on either success or
 * failure, since both methods are empty.
 */
package com.alvetia.shop.user;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

class TBOauthTradeCallback implements AlibcTradeCallback{

    final TBOauthWebViewActivity activity;

    TBOauthTradeCallback(TBOauthWebViewActivity activity){
        this.activity=activity;
    }

    @Override
    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}

/*
 * Runnable that QqShareHelper posts to the UI thread to call Tencent.shareToQzone with a prepared
 * Bundle. It passes itself to the listener so that results reach the helper.
 */
package com.alvetia.shop.common.share;

import android.os.Bundle;

import com.tencent.tauth.Tencent;

class QzoneShareTask implements Runnable {
    final QqShareHelper helper;
    final Tencent tencent;
    final Bundle params;

    QzoneShareTask(QqShareHelper helper, Tencent tencent, Bundle params) {
        this.helper = helper;
        this.tencent = tencent;
        this.params = params;
    }

    @Override
    public void run() {
        this.tencent.shareToQzone(this.helper.activity, this.params, new QzoneShareListener(this));
    }
}

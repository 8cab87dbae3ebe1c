/*
 * Runnable that closes a ShareDialog; onCopyReady posts it, delayed, after a copy-only share.
 */
package com.alvetia.shop.common.share;

class DismissTask implements Runnable {
    final ShareDialog dialog;

    DismissTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}

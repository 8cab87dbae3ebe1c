package com.alvetia.shop.main.view;

import com.alvetia.common.image.ImageLoadCallback;

/**
 * Image load results are ignored; success and error both do nothing.
 */
class BigPicLoadCallback implements ImageLoadCallback {

    final BigPicDialog dialog;

    BigPicLoadCallback(BigPicDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void success() {
    }

    @Override
    public void error() {
    }
}

/*
 * Image-load listener that BigPicDialog passes when loading its picture; both success and error
 * return without doing anything.
 */
package com.alvetia.shop.main.view;

import com.alvetia.common.image.ImageLoadListener;

class BigPicLoadCallback implements ImageLoadListener {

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

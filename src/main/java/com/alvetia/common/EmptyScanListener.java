/*
 * Media-scanner completion callback whose handler ignores the scanned path and URI.
 */
package com.alvetia.common;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}

/*
 * Media-scanner completion callback that holds an ImageDownloadTask reference, while its handler
 * does nothing with the path or URI.
 */
package com.alvetia.common;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

   final ImageDownloadTask target;

   ScanCompletedListener(ImageDownloadTask target){
      this.target  = target;
   }

    @Override
    public void onScanCompleted(String path, Uri uri) {    }
}

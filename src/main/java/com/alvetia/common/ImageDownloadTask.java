/*
 * Downloads an image URL on a background thread into the external storage Download directory,
 * naming the file by timestamp plus the URL's extension, then asks the media scanner to index it.
 * doInBackground returns either the absolute path or a message beginning with "保存失败".
 * onPostExecute tells the two apart by that substring, shows a toast, and calls onSuccess or
 * onFailure when a callback was given.
 */
package com.alvetia.common;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;

import com.alvetia.common.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * 图片下载
 *
 */
final class ImageDownloadTask extends AsyncTask<Object, Object, Object> {

    final String url;

    final Context context;

    /**
     * May be null; both callback calls check for it.
     */
    final CommonUtils.SaveCallback callback;

    ImageDownloadTask(String stringUrl, Context context, CommonUtils.SaveCallback callback) {
        url = stringUrl;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String result;
        try {
            File file;
            String sdPath = Environment.getExternalStorageDirectory().toString();

            File fa = new File(sdPath + "/Download");
            if (!fa.exists()) {
                // The result of mkdirs is not checked; if the directory still does not exist,
                // opening the output stream throws and the catch turns it into a failure message.
                fa.mkdirs();
            }

            // The text after the last dot of the last path segment becomes the saved file's
            // extension, so a URL ending in "a.png" gives ".png". A URL with no dot returns a
            // failure message instead of a path.
            int i = url.lastIndexOf(".");
            if (i < 0) {
                result = "保存失败！图片地址读取失败";
            } else {

                String suffix = i > url.lastIndexOf("/") ? url.substring(i) : "";
                file = new File(sdPath + "/Download/" + new Date().getTime() + suffix);

                URL nurl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) nurl.openConnection();
                conn.setRequestMethod("GET");
                // 20 seconds is applied to connecting only.
                conn.setConnectTimeout(20 * 1000);
                try {
                    // Only a 200 response is read. Any other status is reported as a failure
                    // before any file is created.
                    if (conn.getResponseCode() != 200) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // try-with-resources closes both streams before the finally block disconnects.
                    try (InputStream inputStream = conn.getInputStream();
                         FileOutputStream outStream = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                    }
                } finally {
                    conn.disconnect();
                }
                result = file.getAbsolutePath();
                // Called from the background thread after the file is written; the listener
                // receives this task.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener(this));
            }
        } catch (Exception e) {
            // Any exception, including a malformed URL or the HTTP status error above, becomes the
            // failure message with its localized text.
            result = "保存失败！" + e.getLocalizedMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object o) {
        String result = (String) o;
        if (result.contains("保存失败")) {
            ToastUtil.showToast(context, result);
            if (callback != null) {
                callback.onFailure();
            }
        } else {
            ToastUtil.showToast(context, "图片已保存至：" + result);
            if (callback != null) {
                callback.onSuccess(result);
            }
        }
    }
}

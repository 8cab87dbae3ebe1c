/*
 * Encodes a bitmap to PNG bytes in memory and can recycle the bitmap afterwards.
 */
package com.alvetia.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public BitmapUtil() {
    }

    public static byte[] compressToPng(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // Recycling comes after encoding, so the bitmap must not be used again once recycle is
        // true.
        if(recycle) {
            bmp.recycle();
        }

        byte[] result = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}

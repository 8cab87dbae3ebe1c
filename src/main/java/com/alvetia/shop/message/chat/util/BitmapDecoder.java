/*
 * Saves one frame of a video as a JPEG thumbnail file.
 */
package com.alvetia.shop.message.chat.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码与保存
 */
public class BitmapDecoder {

    /**
     * 从视频取一帧存为 JPEG 缩略图，成功返回 true
     */
    public static boolean extractThumbnail(String videoFile, String thumbFile) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile, MediaStore.Images.Thumbnails.MINI_KIND);
        // A null frame returns false before any output file is opened.
        if (bitmap == null) {
            return false;
        }
        // try-with-resources closes the stream on every path. An open or write IOException returns
        // false.
        try (FileOutputStream out = new FileOutputStream(thumbFile)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            // The bitmap is recycled whether compress succeeds, fails or throws, so nothing may
            // use it afterwards.
            bitmap.recycle();
        }
    }
}

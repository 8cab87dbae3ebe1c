/*
 * Adds an image file to the system image store with a description and shows a success or failure
 * toast. It then asks the media scanner to index the file.
 */
package com.alvetia.common.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alvetia.common.R;
import com.alvetia.common.toast.ToastUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ImageSaver {

    public static ArrayList<String > savedPaths = new ArrayList<>();

    public static void saveImage(Context context, String localPath, String desc) {
        try {
            String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(),localPath, desc, null);
            // insertImage returns the new entry's URI string, or null when the insert fails; null
            // picks the failure text.
            String showText = context.getResources().getString(inserted != null ? R.string.module_common_save_pic_success : R.string.module_common_save_pic_fail);
            ToastUtil.showToast(context,showText);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            String showText = context.getResources().getString(R.string.module_common_save_pic_fail);
            ToastUtil.showToast(context,showText);
        }
        // Sent after both outcomes, including a missing file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + localPath)));

    }

}

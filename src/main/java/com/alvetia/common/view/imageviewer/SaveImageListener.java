/*
 * Receives the result of a Glide file download for the viewer item and either saves the downloaded
 * file through ImageSaver or shows a failure toast. The item view supplies the context for toasts
 * and the image URL that picks the saved file's extension.
 */
package com.alvetia.common.view.imageviewer;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvetia.common.R;
import com.alvetia.common.network.ImageSaver;
import com.alvetia.common.toast.ToastUtil;

import java.io.File;

class SaveImageListener implements RequestListener<File> {

    final ViewerItemView itemView;

    SaveImageListener(ViewerItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        ToastUtil.showToast(itemView.context,
                            itemView.context.getResources().getString(R.string.module_common_save_pic_fail));
        // Returning true tells Glide the failure is handled, so the target is not notified as
        // well.
        return true;
    }

    @Override
    public boolean onResourceReady(File resource,
                                   Object model,
                                   Target<File> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        if (resource == null || TextUtils.isEmpty(resource.getPath())) {
            ToastUtil.showToast(itemView.context,
                                itemView.context.getResources()
                                        .getString(R.string.module_common_save_pic_fail));
        } else {
            String fileName;
            // The extension follows the URL alone: a URL ending in .gif keeps .gif, and anything
            // else, including an uppercase .GIF, is saved as .jpg; the name is the current time in
            // milliseconds plus that extension.
            if (itemView.imageUrl.endsWith(".gif")) {
                fileName = System.currentTimeMillis() + ".gif";
            } else {
                fileName = System.currentTimeMillis() + ".jpg";
            }
            ImageSaver.saveImage(itemView.context, resource.getPath(), fileName);
        }
        return true;
    }
}

/*
 * Holds one cell of the media picker grid. The constructor looks up the thumbnail ImageView and
 * the play-icon ImageView once, so the binding code can set the image and toggle the play marker
 * without searching the view again.
 */
package com.alvetia.shop.message.module.viewholder.media;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.R;

/**
 * 媒体选择
 */

public class MediaViewHolder extends RecyclerView.ViewHolder {
    public ImageView mediaImage;
    public ImageView playImage;

    public MediaViewHolder(View itemView) {
        super(itemView);
        mediaImage = itemView.findViewById(R.id.message_activity_media_picker_item_thumb_imageview);
        playImage = itemView.findViewById(R.id.message_activity_media_picker_item_play_imageview);
    }
}

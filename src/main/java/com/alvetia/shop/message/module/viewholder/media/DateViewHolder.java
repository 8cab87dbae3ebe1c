/*
 * Holds a date row in the media picker list, looking up its single TextView once in the
 * constructor so binding code can set the text directly.
 */
package com.alvetia.shop.message.module.viewholder.media;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.R;

/**
 * 日期ViewHolder
 */

public class DateViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;

    public DateViewHolder(View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.message_activity_media_picker_item_date_textview);
    }
}

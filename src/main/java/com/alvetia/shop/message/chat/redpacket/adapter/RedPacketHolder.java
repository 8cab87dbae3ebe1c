/*
 * Caches the views of one red packet row for RedPacketAdapter, looked up once from the inflated
 * item layout. text_invalid is the status line that the adapter's countdown rewrites and whose
 * hashCode keys the timer map; layout_send is the tap target for sending.
 */
package com.alvetia.shop.message.chat.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.shop.R;

public class RedPacketHolder extends BaseSubViewHolder {

    public final FTCustomImageView image_pic;
    public final TextView    text_title;
    public final TextView    text_desc;
    public final TextView    text_send;
    public final TextView    text_invalid;
    public final View        layout_send;

    /**
     * Each id must exist in item_payforrp_normal_layout, or its field is null and binding throws.
     */
    public RedPacketHolder(View root) {
        super(root);
        image_pic = root.findViewById(R.id.rpitem_pic);
        text_title = root.findViewById(R.id.rpitem_title);
        text_desc = root.findViewById(R.id.text_desc);
        text_send = root.findViewById(R.id.rpitem_send);
        layout_send = root.findViewById(R.id.layout_rpitem_send);
        text_invalid = root.findViewById(R.id.rpitem_status);
    }
}

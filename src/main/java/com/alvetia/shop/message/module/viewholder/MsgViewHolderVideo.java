/*
 * Shows a video message on top of the thumbnail base class. Tapping the item starts
 * WatchVideoActivity for this message. Thumbnails come from extracting a frame out of the local
 * video file.
 */
package com.alvetia.shop.message.module.viewholder;

import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.WatchVideoActivity;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.chat.util.BitmapDecoder;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

/**
 * 视频消息展示
 */
public class MsgViewHolderVideo extends MsgViewHolderThumbBase {

    public MsgViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_video;
    }

    @Override
    protected void onItemClick() {
        WatchVideoActivity.start(context, message);
    }


    @Override
    protected String thumbFromSourceFile(String path) {
        // Assumes the attachment is a VideoAttachment and writes the extracted frame to that
        // attachment's save path.
        String coverPath = ((VideoAttachment) message.getAttachment()).getThumbPathForSave();
        // Returns the cover path only when BitmapDecoder reports success, and otherwise returns
        // null.
        return BitmapDecoder.extractThumbnail(path, coverPath) ? coverPath : null;
    }

}

/*
 * Loads a file message's thumbnail with Glide: a subclass turns the attachment's local path into a
 * thumbnail path, and the view is blanked when there is none. inflateContentView must set the
 * thumbnail field before binding uses it.
 */
package com.alvetia.shop.message.module.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import java.io.File;

/**
 * 图片、视频消息：显示文件的缩略图
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {
    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        String path = ((FileAttachment) message.getAttachment()).getPath();
        // A null or empty path skips the subclass entirely, so thumbPath can be null either from
        // here or from a failed conversion.
        String thumbPath = TextUtils.isEmpty(path) ? null : thumbFromSourceFile(path);
        if (thumbPath != null) {
            Glide.with(context).load(new File(thumbPath)).into(thumbnail);
        } else {
            // Clearing cancels any Glide load still pending for this view, so a reused holder
            // cannot later show the previous message's picture.
            Glide.with(context).clear(thumbnail);
            thumbnail.setImageDrawable(null);
        }
    }

    /**
     * 由源文件得到缩略图的路径，失败返回 null
     */
    protected abstract String thumbFromSourceFile(String path);
}

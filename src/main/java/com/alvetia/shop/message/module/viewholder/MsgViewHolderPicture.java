/*
 * Chat row for a picture message; the thumbnail is the source path itself, and a tap opens the
 * full-screen picture viewer for this message.
 */
package com.alvetia.shop.message.module.viewholder;

import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.WatchMessagePictureActivity;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {
	
	public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}

	@Override
	protected int getContentResId() {
		return R.layout.nim_message_item_picture;
	}

	@Override
	protected void onItemClick() {
		WatchMessagePictureActivity.start(context, message);
	}

	@Override
	protected String thumbFromSourceFile(String path) {
 		return  path;
	}

}

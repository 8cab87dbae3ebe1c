/*
 * Shows messages of an unrecognised type with the static nim_message_item_unknow layout. No views
 * are cached or bound. The head image is shown in every session type except chat rooms.
 */
package com.alvetia.shop.message.module.viewholder;

import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 未知消息的UI展示
 */

public class MsgViewHolderUnknown extends MsgViewHolderBase {

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected boolean isShowHeadImage() {
        // Chat-room messages hide the head image, while P2P, team and other sessions show it.
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknow;
    }

    @Override
    protected void inflateContentView() {
        // do nothing
    }

    @Override
    protected void bindContentView() {
        // do nothing
    }
}

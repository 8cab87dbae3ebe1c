/*
 * Centred notice announcing that a group member was promoted to group leader, using the nickname
 * from a GroupLeaderAttachment.
 */
package com.alvetia.shop.message.module.viewholder;

import android.view.View;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.message.attachment.GroupLeaderAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderPromoteLeader extends MsgViewHolderBase {
    protected TextView text_title;

    public MsgViewHolderPromoteLeader(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected int getContentResId() {
        return R.layout.item_group_leader;
    }

    @Override
    protected void inflateContentView() {
        text_title = view.findViewById(R.id.text_title);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() instanceof GroupLeaderAttachment) {
            GroupLeaderAttachment attachment = (GroupLeaderAttachment) message.getAttachment();
            text_title.setVisibility(View.VISIBLE);
            // Builds "恭喜<nick>晋升为组长"; any null check on the nickname is left to the attachment.
            text_title.setText("恭喜" + attachment.getNick() + "晋升为组长");
        } else {
            // Other attachment types hide the title, but the row itself stays visible.
            text_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}

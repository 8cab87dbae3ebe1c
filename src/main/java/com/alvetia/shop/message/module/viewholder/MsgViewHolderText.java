/*
 * Plain text chat message. bindContentView sets the colour, then converts emoji codes in the text
 * into image spans aligned to the bottom, and makes links clickable. It forwards taps and long
 * presses on the text to the holder's own handlers. Subclasses can change what is shown by
 * overriding getDisplayText.
 */
package com.alvetia.shop.message.module.viewholder;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.emoji.MoonUtil;

public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets URL spans inside the text receive taps; it would otherwise
        // consume clicks meant for the bubble, hence the explicit listeners below.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The TextView absorbs touches, so clicks and long presses are forwarded to the holder's
        // handlers to keep bubble behaviour.
        bodyTextView.setOnClickListener(view -> onItemClick());
        bodyTextView.setOnLongClickListener(longClickListener);
    }

    /**
     * Hook for subclasses that show derived text instead of the raw message content.
     */
    protected String getDisplayText() {
        return message.getContent();
    }

    // Same text colour for received and sent messages
    private void layoutDirection() {
        isReceivedMessage();
        bodyTextView.setTextColor(context.getResources().getColor(2131034153));
    }
}

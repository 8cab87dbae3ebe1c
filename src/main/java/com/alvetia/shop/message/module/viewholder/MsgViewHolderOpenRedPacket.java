/*
 * Shows a centred system line when a red packet is opened, such as "you claimed X's red packet" or
 * "X claimed your red packet". bindContentView reads the RedPacketAttachment into the attachment
 * field. It then either hides the row or picks one of two text builders. Both builders pass
 * character offsets to setSpannableText, which colours the "红包" word. onItemClick reuses the
 * stored attachment to open the packet's detail screen.
 */
package com.alvetia.shop.message.module.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvetia.shop.message.attachment.RedPacketAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.chat.redpacket.RedPacketDetailActivity;

/**
 * 打开红包消息
 */

public class MsgViewHolderOpenRedPacket extends MsgViewHolderBase {

    /**
     * One span object is shared by every instance of this holder and reapplied on each bind.
     */
    private static ForegroundColorSpan sForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F24418"));

    private TextView packetMessageText;

    /**
     * Set only when the bound message carries a RedPacketAttachment; onItemClick reads it later.
     */
    private RedPacketAttachment attachment;

    public MsgViewHolderOpenRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 2131427526;
    }

    @Override
    protected void inflateContentView() {
        packetMessageText = findViewById(2131231211);
    }

    @Override
    protected void bindContentView() {

        if (message.getAttachment() instanceof RedPacketAttachment) {
            attachment = (RedPacketAttachment) message.getAttachment();

            // Messages that are invalid or that do not involve the current user are collapsed to
            // zero height as well as hidden, so they leave no gap in the list.
            if (!attachment.isValid() || !attachment.isInvolved()) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = 0;
                }
                setRootViewVisible(false);
                return;
            }

            setRootViewVisible(true);
            if (attachment.isOpenedByMe()) {
                openedRp(attachment.isSentByMe());
            } else if (attachment.isSentByMe()) {
                othersOpenedRp();
            } else {
                setRootViewVisible(false);
            }
        }else {
            setRootViewVisible(false);
        }
    }

    private void othersOpenedRp() {
        String str;
        int start, end;
        if (attachment.getDoneStatus() == 1) {
            str = attachment.getOpenedNick() + "领取了你的 "
                    + "红包"
                    + " 你的红包已被领完";
            // The suffix " 你的红包已被领完" is 9 characters, so length-11 to length-9 covers the "红包"
            // just before it; for "A领取了你的 红包 你的红包已被领完" (19 characters) that is 8 to 10.
            start = str.length() - 11;
            end = str.length() - 9;
        } else {
            str = attachment.getOpenedNick() + "领取了你的 " + "红包";
            start = str.length() - 2;
            end = str.length();
        }

        setSpannableText(str, start, end);
    }

    private void openedRp(boolean self) {
        if (self) {
            // Offsets 8 to 10 hold "红包" in both strings, because the fixed prefix "你领取了自己的 " is 8
            // characters.
            String str = attachment.getDoneStatus() == 1 ? "你领取了自己的 红包 你的红包已被领完" : "你领取了自己的 红包";
            setSpannableText(str, 8, 10);
        } else {
            String str = "你领取了" + attachment.getSendNick() + "的 " + "红包";
            // The nickname's length varies, so the highlight is measured from the end, where "红包"
            // always sits.
            setSpannableText(str, str.length() - 2, str.length());
        }
    }

    private void setSpannableText(String exts, int start, int end) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(exts);

        // INCLUSIVE_EXCLUSIVE colours characters start to end-1, so exactly the two characters of
        // "红包".
        ssb.setSpan(sForegroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        packetMessageText.setText(ssb);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void onItemClick() {
        // Nothing opens until a bind has stored an attachment with a non-empty packet id.
        if (attachment != null && !TextUtils.isEmpty(attachment.getRedPacketId())) {
            RedPacketDetailActivity.start(context, attachment.getRedPacketId());
        }
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }
}

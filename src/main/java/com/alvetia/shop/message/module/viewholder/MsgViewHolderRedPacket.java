/*
 * Red packet card in a chat bubble, drawn over a transparent bubble background. inflateContentView
 * sizes the card and mirrors its padding by message direction. bindContentView then fills title,
 * description, picture, background colour and status from a CardAttachment. A tap routes the
 * card's URL, adding the message UUID for unopened red packet links.
 */
package com.alvetia.shop.message.module.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvetia.common.image.FTCustomImageView;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.message.attachment.CardAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.message.chat.redpacket.RedPacketUtils;
import com.alvetia.shop.scheme.SchemeRouter;

/**
 * 红包卡片
 */

public class MsgViewHolderRedPacket extends MsgViewHolderBase {
    private TextView text_title;
    private TextView text_desc;
    private FTCustomImageView image_pic;
    private View view_bg;
    private View view_alpha;
    private TextView text_status;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected int getContentResId() {
        return R.layout.be_msgview_viewholder_packpacket;
    }

    @Override
    protected void inflateContentView() {
        text_title = findViewById(R.id.text_title);
        text_desc = findViewById(R.id.text_desc);
        image_pic = findViewById(R.id.image_pic);
        view_bg = findViewById(R.id.view_bg);
        view_alpha = findViewById(R.id.view_alpha);
        text_status = findViewById(R.id.text_status);
        // Card width is the screen width minus 140dp, leaving room for avatars and margins.
        view_bg.getLayoutParams().width = DensityUtils.screenWidth - DensityUtils.dpToPx(140.0F);
        int padding_16 = DensityUtils.dpToPx(16.0F);
        int padding_10 = DensityUtils.dpToPx(10.0F);
        View status = findViewById(R.id.status);
        // The 16dp side faces the bubble's tail: left for received messages, right for sent ones.
        if (isReceivedMessage()) {
            view_bg.setPadding(padding_16, 0, padding_10, 0);
            status.setPadding(padding_16, 0, padding_10, 0);
        } else {
            view_bg.setPadding(padding_10, 0, padding_16, 0);
            status.setPadding(padding_10, 0, padding_16, 0);
        }

    }


    @Override
    protected boolean isSetPadding() {
        return false;
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() instanceof CardAttachment) {
            CardAttachment route = (CardAttachment) message.getAttachment();
            text_title.setText(route.getTitleText());
            text_desc.setText(route.getDesc());
            image_pic.setImageUrl(route.getPic(), -1);
            // The overlay is shown once the packet is open, dimming the card.
            view_alpha.setVisibility(route.isOpen() ? View.VISIBLE : View.GONE);
            String colorStr = route.getBgColor();
            // Default red is used when the attachment gives no colour.
            int color = context.getResources().getColor(R.color.bg_red_color);

            try {
                if (!TextUtils.isEmpty(colorStr)) {
                    color=Color.parseColor(colorStr);
                }
            }catch (Exception e){
                color=context.getResources().getColor(R.color.bg_red_color);
            }
            view_bg.setBackgroundColor(color);
            // The status number is turned into display text by RedPacketUtils.
            text_status.setText(RedPacketUtils.rPStatusToStr(route.getStatus()));
        }
    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() instanceof CardAttachment) {
            CardAttachment route = (CardAttachment) message.getAttachment();
            if (!TextUtils.isEmpty(route.getUrl())) {
                String url = route.getUrl();
                if (url.startsWith("ftsq://redpacket") && !route.isOpen()) {
                    url = url + "&msgUUID=" + message.getUuid();
                }
                SchemeRouter.openOrWebView(context, url, true);
            }
        }
    }
}

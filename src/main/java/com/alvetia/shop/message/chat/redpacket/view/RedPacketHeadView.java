/*
 * Header of the red-packet list. It shows one large coin figure with a caption, an invite button
 * that opens an in-app web page, a buy button that switches to main tab 0, and a block toggled
 * when there is no packet to send. setData picks the figure and its caption from the body's two
 * amounts. setNoSendRPView controls only the visibility of the no-packet block.
 */
package com.alvetia.shop.message.chat.redpacket.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;
import com.alvetia.shop.scheme.SchemeRouter;

import java.util.Random;

public class RedPacketHeadView extends BaseSubAdapterView implements View.OnClickListener {

    public TextView text_coin;
    public TextView text_tips;
    public TextView text_invite;
    public TextView text_buy;
    public View layout_no_send_rp;

    public RedPacketHeadView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        text_coin = mRootView.findViewById(R.id.text_coin);
        text_invite = mRootView.findViewById(R.id.rp_head_invite);
        // The invite and buy buttons both get a rounded 4dp background in code, each with its own
        // colour.
        CommonUtils.setRoundCornerBackground(text_invite, 0, 0,
                mContext.getResources().getColor(R.color.bg_225_24), DensityUtils.dpToPx(4.0F));
        text_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web address in WebViewActivity, with an invite-friends page title.
                WebViewActivity.startActivity(mContext, "https://api.app.example/ucs/invite/my",
                        "邀请好友");
            }
        });

        text_buy = mRootView.findViewById(R.id.rp_head_buy);
        CommonUtils.setRoundCornerBackground(text_buy, 0, 0,
                mContext.getResources().getColor(R.color.bg_buy_button), DensityUtils.dpToPx(4.0F));
        text_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the main screen's tab at index 0.
                SchemeRouter.openMainTab(mContext, 0);
            }
        });

        text_tips = mRootView.findViewById(R.id.text_tips);
        layout_no_send_rp = mRootView.findViewById(R.id.layout_no_send_rp);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_redpacket_head;
    }

    @Override
    public void onClick(View v) {

    }

    public void setData(RedPacketBean.RedPacketListBody body) {
        // Unlike the detail views, a null body neither hides the root nor clears the texts; the
        // earlier values stay on screen.
        if (body == null) {
            return;
        } else {
            // with both amounts present, one of them is picked at random
            if (body.today_amount > 0 && body.total_amount > 0) {
                // nextInt(2) returns 0 or 1, so the modulo check sends 0 to the pool total and 1
                // to the largest single packet. Each call can flip between them, so binding the
                // same body twice may show a different figure.
                int position = new Random().nextInt(2);
                if (position % 2 == 0) {
                    text_coin.setText(PriceFormatter.formatCount(body.total_amount));
                    text_tips.setText("今日奖池金币总额");
                } else {
                    text_coin.setText(PriceFormatter.formatCount(body.today_amount));
                    text_tips.setText("今日单个最大红包");
                }
            } else if (body.total_amount > 0) {
                text_coin.setText(PriceFormatter.formatCount(body.total_amount));
                text_tips.setText("今日奖池金币总额");
            } else {
                text_coin.setText(PriceFormatter.formatCount(body.today_amount));
                text_tips.setText("今日单个最大红包");
            }
        }
    }

    public void setNoSendRPView(boolean isNoRP) {
        layout_no_send_rp.setVisibility(isNoRP ? View.VISIBLE : View.GONE);
    }
}

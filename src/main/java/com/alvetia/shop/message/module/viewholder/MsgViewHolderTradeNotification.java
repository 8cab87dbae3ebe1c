/*
 * Renders a trade or transfer notification message whose attachment is a TransferAttachment. The
 * card shows a title, an optional amount with a direction tip, the type, the status, a
 * description, and a row of action buttons that each open their URL through SchemeRouter.
 * inflateContentView caches the views of item_chat_transfer once, and bindContentView fills them
 * on every bind. Because holders are reused, each branch sets visibility explicitly and the button
 * container is emptied before it is rebuilt. Any other attachment type hides the whole root.
 */
package com.alvetia.shop.message.module.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.CustomBtnBean;
import com.alvetia.shop.message.attachment.TransferAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.scheme.SchemeRouter;

/**
 * 交易通知
 */

public class MsgViewHolderTradeNotification extends MsgViewHolderBase {
    private TextView text_title;
    private TextView text_amount;
    private TextView text_amount_tips;
    private TextView text_type;
    private TextView text_status;
    private TextView text_desc;
    private LinearLayout layout_action;
    public MsgViewHolderTradeNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_chat_transfer;
    }

    @Override
    protected void inflateContentView() {
        text_title = findViewById(R.id.text_title);
        text_amount = findViewById(R.id.text_amount);
        text_amount_tips = findViewById(R.id.text_amount_tips);
        text_type = findViewById(R.id.text_type);
        text_status = findViewById(R.id.text_status);
        text_desc = findViewById(R.id.text_desc);
        layout_action = findViewById(R.id.layout_action);
    }

    @Override
    protected void bindContentView() {
        // Only a TransferAttachment is rendered. Any other attachment, including none, falls to
        // the else branch, which hides the root view.
        if (message.getAttachment() instanceof TransferAttachment) {
            TransferAttachment attachment = (TransferAttachment) message.getAttachment();
            setRootViewVisible(true);
            text_title.setText(attachment.getTitleText());
            // The direction tip is only considered when an amount exists. For example, an empty
            // amount with a direction of "in" hides both views.
            if (!TextUtils.isEmpty(attachment.getAmount())) {
                text_amount.setVisibility(View.VISIBLE);
                text_amount.setText(attachment.getAmount());
                if (!TextUtils.isEmpty(attachment.getDirection())) {
                    text_amount_tips.setVisibility(View.VISIBLE);
                    text_amount_tips.setText(attachment.getDirection());
                } else {
                    text_amount_tips.setVisibility(View.GONE);
                }
            } else {
                text_amount.setVisibility(View.GONE);
                text_amount_tips.setVisibility(View.GONE);
            }

            text_type.setText(attachment.getTransferType());
            text_status.setText(attachment.getStatus());
            // An empty or null description falls back to the literal "暂无", so the row is never
            // blank.
            text_desc.setText(TextUtils.isEmpty(attachment.getDesc()) ? "暂无" : attachment.getDesc());
            // The container is cleared and hidden on every bind. Without this, a reused holder
            // would keep appending buttons from earlier messages, and a message with no buttons
            // would show stale ones.
            layout_action.removeAllViews();
            layout_action.setVisibility(View.GONE);
            if (attachment.getButtons() != null && attachment.getButtons().size()
              > 0) {
                layout_action.setVisibility(View.VISIBLE);
                // Each button is 45dp high with weight 1. Each separator is a 1px-high view that
                // matches the parent's width.
                LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(45.0F), 1);
                LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
                  LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // A separator is added before every button, so n buttons produce 2n children. With
                // one button, the container holds one line and then one button.
                for (int i = 0; i < attachment.getButtons().size(); i++) {
                    View line = new View(context);
                    line.setBackgroundColor(context.getResources().getColor(R.color.hh_line_color));
                    layout_action.addView(line, lineLp);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_chat_transfer_button,
                      null);
                    TextView text_action = view.findViewById(R.id.text_action);
                    // Each element is cast to CustomBtnBean. It is kept final so the click
                    // listener below can capture it and open its url.
                    final CustomBtnBean btnBean = (CustomBtnBean) attachment.getButtons().get(i);
                    text_action.setText(btnBean.text);
                    text_action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //执行跳转
                            SchemeRouter.openOrWebView(context, btnBean.url, true);
                        }
                    });
                    layout_action.addView(view, btnLp);
                }
            }
        } else {
            setRootViewVisible(false);
        }
    }

    /**
     * Always returns true for this message type.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Returns false, so this holder adds no long-click behaviour.
     */
    @Override
    protected boolean onItemLongClick() {
        return false;
    }


    @Override
    protected void onItemClick() {
        if (message.getAttachment() instanceof TransferAttachment) {
            TransferAttachment attachment = (TransferAttachment) message.getAttachment();
            // A tap on the whole item acts only when there is exactly one button, and it opens
            // that button's url. With zero buttons or several buttons, the tap does nothing, and
            // the buttons handle their own clicks.
            if (attachment.getButtons() != null && attachment.getButtons().size() == 1) {
                final CustomBtnBean btnBean = (CustomBtnBean) attachment.getButtons().get(0);
                SchemeRouter.openOrWebView(context,btnBean.url,true);
            }
        }
    }
}

/*
 * Centred service-notification card with a title, a description and a column of action buttons
 * built from a ButtonsAttachment. bindContentView rebuilds the button list on every bind. Each
 * button carries its own click listener that routes its URL through SchemeRouter. A tap on the
 * whole item routes only when the attachment has exactly one button. Messages with any other
 * attachment hide the row.
 */
package com.alvetia.shop.message.module.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.CustomBtnBean;
import com.alvetia.shop.message.attachment.ButtonsAttachment;
import com.alvetia.shop.message.chat.adapter.BaseMultiItemFetchLoadAdapter;
import com.alvetia.shop.scheme.SchemeRouter;

public class MsgViewHolderServiceNotification extends MsgViewHolderBase {
    private TextView text_title;
    private TextView text_desc;
    private LinearLayout layout_action;

    public MsgViewHolderServiceNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    @Override
    protected int getContentResId() {
        return R.layout.item_service_notification;
    }

    @Override
    protected void inflateContentView() {
        text_title = findViewById(R.id.text_title);
        text_desc = findViewById(R.id.text_desc);
        layout_action = findViewById(R.id.layout_action);
    }

    @Override
    protected void bindContentView() {

        if (message.getAttachment() instanceof ButtonsAttachment) {
            ButtonsAttachment route = (ButtonsAttachment) message.getAttachment();
            setRootViewVisible(true);
            text_title.setText(route.getTitleText());
            text_desc.setText(route.getDesc());
            // Holders are reused across messages, so earlier buttons are cleared and the area
            // hidden before rebuilding.
            layout_action.removeAllViews();
            layout_action.setVisibility(View.GONE);
            if (route.getButtons() != null && route.getButtons().size() > 0) {
                layout_action.setVisibility(View.VISIBLE);
                // Each button is 45dp tall with weight 1; the layout params objects are shared by
                // all added views.
                LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(45.0F), 1.0F);
                // A 1px divider goes before every button, including the first, separating it from
                // the description.
                LinearLayout.LayoutParams lineLP= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);

                for (int i = 0; i < route.getButtons().size(); i++) {
                    View line = new View(context);
                    line.setBackgroundColor(context.getResources().getColor(R.color.line_color));
                    layout_action.addView(line,lineLP);
                    // Inflated without a parent, so the row's size comes from btnLP when added.
                    View include = LayoutInflater.from(context).inflate(R.layout.item_service_action, null);
                    TextView text_action = include.findViewById(R.id.text_action);
                    CustomBtnBean bean = route.getButtons().get(i);
                    text_action.setText(bean.text);
                    // The listener captures this iteration's bean, so each button opens its own
                    // URL.
                    text_action.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SchemeRouter.openOrWebView(context, bean.url, true);
                        }
                    });
                    layout_action.addView(include, btnLP);
                }
            }
        } else {
            setRootViewVisible(false);
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void onItemClick() {
        if (message.getAttachment() instanceof ButtonsAttachment) {
            ButtonsAttachment route = (ButtonsAttachment) message.getAttachment();
            if (route.getButtons() != null) {
                // With two or more buttons a tap on the card does nothing; the user must pick a
                // button.
                if (route.getButtons().size() == 1) {
                    CustomBtnBean bean = route.getButtons().get(0);
                    SchemeRouter.openOrWebView(context, bean.url, true);
                }
            }
        }
    }

    @Override
    protected boolean onItemLongClick() {
        // Returns false for long presses, unlike the red packet holders, which return true.
        return false;
    }

}

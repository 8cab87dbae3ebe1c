/*
 * Clickable tips line in the send-red-packet screen. setTips sets the text, and a tap on it is
 * forwarded to an optional ItemClickListener.
 */
package com.alvetia.shop.message.chat.redpacket.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.main.view.BaseSubAdapterView;

public class SendRPTipsView extends BaseSubAdapterView implements View.OnClickListener {

    private TextView mTextTips;
    private BaseSubAdapter.ItemClickListener onItemClickListener;

    public SendRPTipsView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mTextTips = mRootView.findViewById(R.id.text_tips);
        mTextTips.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_send_redpacket_tips;
    }

    @Override
    public void onClick(View v) {
        // Only taps on the tips text are forwarded; with no listener set, the tap is ignored.
        if (mTextTips == v) {
            if (onItemClickListener != null) {
                // The listener always receives position 0 and null data, since this view
                // represents a single item.
                onItemClickListener.onItemClicked(0, null);
            }
        }
    }

    public void setOnItemClickListener(BaseSubAdapter.ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTips(String tips) {
        mTextTips.setText(tips);
    }

}

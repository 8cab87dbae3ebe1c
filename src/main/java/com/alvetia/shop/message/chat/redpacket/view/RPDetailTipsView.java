/*
 * Line under the detail header that shows the body's take_desc summary, and hides its root when
 * setData gets a null body.
 */
package com.alvetia.shop.message.chat.redpacket.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.redpacket.RPDetailBean;
import com.alvetia.shop.main.view.BaseSubAdapterView;

public class RPDetailTipsView extends BaseSubAdapterView implements View.OnClickListener {

    private TextView mTextRPNum;

    public RPDetailTipsView(@NonNull Context context) {
        super(context);
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_redpacket_detail_tips;
    }

    private void initView() {
        mTextRPNum = mRootView.findViewById(R.id.rp_detail_num);
    }

    @Override
    public void onClick(View v) {

    }

    public void setData(RPDetailBean.RPDetailBody body) {
        // A null body hides the view and leaves the earlier text in place.
        if (body == null) {
            setRootViewShow(false);
            return;
        } else {
            setRootViewShow(true);
        }

        String tips = body.take_desc;
        // Concatenating with an empty string turns a null take_desc into the literal text "null"
        // instead of passing null to setText.
        mTextRPNum.setText(tips+"");
    }

}

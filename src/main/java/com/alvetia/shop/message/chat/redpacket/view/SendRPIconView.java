/*
 * FrameLayout button for sending red packets. Tapping it opens SendRedPacketActivity.
 * getRedPacketNum fetches the counts from the network, applies them through setData to the icon
 * image, the red-dot badge and an optional external tips view, and then posts an RPNumEvent on the
 * default EventBus. Any of the three constructors runs initView, so the layout is inflated the
 * same way however the view is created.
 */
package com.alvetia.shop.message.chat.redpacket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import de.greenrobot.event.EventBus;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.image.FTNetImageView;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.redpacket.RedPacketNumBean;
import com.alvetia.shop.message.chat.redpacket.RedPacketNetUnit;
import com.alvetia.shop.message.chat.redpacket.SendRedPacketActivity;
import com.alvetia.shop.message.chat.redpacket.event.RPNumEvent;
import com.alvetia.shop.message.chat.view.RedPointView;

public class SendRPIconView extends FrameLayout {

    private View mSendRedBag;
    private RedPointView mRedFake;
    private Context mContext;
    private FTNetImageView mImageRPIcon;
    private View rpTipsView;

    public SendRPIconView(Context context) {
        super(context);
        initView(context);
    }

    public SendRPIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SendRPIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as the parent attaches the layout's children directly to this frame.
        View mRootView = LayoutInflater.from(context).inflate(R.layout.view_send_redpacket_layout, this);
        mSendRedBag = mRootView.findViewById(R.id.layout_send_redbag);
        mSendRedBag.setOnClickListener(v -> SendRedPacketActivity.start(context));
        mImageRPIcon = mRootView.findViewById(R.id.component_chat_red_icon);
        mRedFake = mRootView.findViewById(R.id.send_rp_red_fake);
    }

    public void getRedPacketNum() {
        RedPacketNetUnit mNetUnit = new RedPacketNetUnit(mContext);
        // Each call builds a new RedPacketNetUnit. onStart, onFail and onTaskCancel do nothing, so
        // a failed request leaves the icon and badge as they were.
        mNetUnit.getRedPacketNum(new BaseNetRequest.TaskCallback() {
            @Override
            public void onSuccess(Object resultObj) {
                RedPacketNumBean bean = (RedPacketNumBean) resultObj;
                // The view is updated before the event is posted, so subscribers receive it
                // already refreshed. The event is posted even when body is null, in which case
                // setData has returned without changes.
                setData(bean.body);
                EventBus.getDefault().post(new RPNumEvent(SendRPIconView.this, bean.body));
            }

            @Override
            public void onStart(Object param) {

            }

            @Override
            public void onFail(Object param) {

            }

            public void onTaskCancel() {

            }
        });
    }

    public void setData(RedPacketNumBean.RedPacketNumBody body) {
        if (body == null) {
            return;
        }

        mImageRPIcon.setImageUrl(body.icon);
        // A positive num shows the badge with that count; zero or a negative value hides it.
        if (body.num > 0) {
            mRedFake.setVisibility(VISIBLE);
            mRedFake.setNum(body.num);
        } else {
            mRedFake.setVisibility(View.GONE);
        }

        // The tips view is toggled only if setRpTipsView ran before the data arrived. It is shown
        // only for a positive newer_num.
        if (rpTipsView != null) {
            if (body.newer_num > 0) {
                rpTipsView.setVisibility(View.VISIBLE);
            } else {
                rpTipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers a view held elsewhere, outside this layout, whose visibility later setData calls
     * control.
     */
    public void setRpTipsView(View rpTipsView) {
        this.rpTipsView = rpTipsView;
    }
}

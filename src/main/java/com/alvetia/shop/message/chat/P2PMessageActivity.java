/*
 * Runs a one-to-one chat screen. It builds a MessageFragment tagged as a P2P session, sets the
 * title bar from the peer's display name, and adds a row of link buttons under the chat when the
 * peer's user extension sets sysuser to 1. Observers for custom notifications, user-info changes
 * and contact changes are registered in onCreate and removed in onDestroy. They refresh the title
 * and buttons or briefly show an input-status label. That label is gated by isResume, which is
 * true only between onResume and onStop.
 */
package com.alvetia.shop.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvetia.common.Logger;
import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.CustomBtnBean;
import com.alvetia.shop.data.bean.message.RecentJumpBean;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.fragment.MessageFragment;
import com.alvetia.shop.message.chat.helper.UserInfoHelper;
import com.alvetia.shop.message.module.SessionCustomization;
import com.alvetia.shop.message.module.contact.ContactChangedObserver;
import com.alvetia.shop.message.module.user.UserInfoObserver;
import com.alvetia.shop.scheme.SchemeRouter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class P2PMessageActivity extends BaseMessageActivity implements MessageCallback{
    /**
     * Cleared and rebuilt on each setSystemUser call, and left GONE unless the peer is a system
     * account with at least one custom button.
     */
    private LinearLayout layout_bottom_btn;  //底部按钮
    /**
     * showCommandMessage drops notifications while this is false, so the status label is never
     * shown before the first onResume or after onStop.
     */
    private boolean isResume = false;
    private TextView text_nav_title;
    private TextView text_input_status;
    /**
     * Bound to this activity and used only to post the delayed hide of the input-status label.
     */
    private SafeHandler handlerHolder = new SafeHandler(this);

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected boolean enableSensor() {
        return true;
    }

    /**
     * Every lookup needs the content view that the base class inflates from getContentViewId.
     * setSystemUser runs last because it fills layout_bottom_btn, which is found just before it.
     */
    private void initView(){
        setTheme((ViewGroup) findView(R.id.layout_main_bg));
        text_nav_title = (TextView) findView(R.id.text_nav_title);
        text_input_status = findViewById(R.id.text_input_status);
        ImageView image_back = (ImageView) findView(R.id.image_back);
        image_back.setOnClickListener(view -> close());
        layout_bottom_btn = findViewById(R.id.layout_bottom_btn);
        setSystemUser();
    }

    @Override
    protected MessageFragment fragment() {
        // The extras written by start (account, customization, anchor) are passed on to the
        // fragment. A launch without extras gets an empty Bundle, so the session type can still be
        // added.
        Bundle arguments = getIntent().getExtras();
        if(arguments == null) arguments = new Bundle();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.fragment_content);
        return fragment;
    }

    /**
     * The same flag drives registration and removal of all three observers, so onCreate and
     * onDestroy stay paired on the same instances.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The title is filled once up front, and later changes arrive through the observers
        // registered next.
        requestBuddyInfo();
        registerObservers(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same observer instances that onCreate registered.
        registerObservers(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * 命令消息接收观察者
     */
    private Observer<CustomNotification> commandObserver = notification -> {
        // Drops notifications for other peers or non-P2P sessions. A notification with a null
        // session ID fails the equals check and is ignored rather than throwing.
        if (!sessionId.equals(notification.getSessionId()) || notification.getSessionType() != SessionTypeEnum.P2P) {
            return;
        }
        showCommandMessage(notification);
    };

    protected void showCommandMessage(CustomNotification message) {
        if (!isResume) {
            return;
        }
        // The content is read as JSON, and only id 1 has an effect. For example, {"id":1} shows
        // the label and hides it 1200 ms later, {"id":2} does nothing, and content that fails to
        // parse is swallowed by the catch.
        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                text_input_status.setVisibility(View.VISIBLE);
                handlerHolder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        text_input_status.setVisibility(View.GONE);
                    }
                }, 1200);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 用户信息变更监听
     */
    private UserInfoObserver userInfoObserver = accounts -> {
        // Reacts only when the changed accounts include this peer. The title is re-read, and the
        // buttons are rebuilt because the peer's extension may now carry a different sysuser flag
        // or button list.
        if (!accounts.contains(sessionId)) {
            return;
        }
        requestBuddyInfo();
        setSystemUser();
    };

    /**
     * 好友资料变更通知
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            // Each of the four contact callbacks recomputes the title for this peer, whichever
            // accounts are in the list.
            text_nav_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            text_nav_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            text_nav_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            text_nav_title.setText(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    /**
     * Sets the title to UserInfoHelper's P2P title for sessionId. It is used on create and
     * whenever the peer's user info changes.
     */
    private void requestBuddyInfo() {
        String showName = UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P);
        text_nav_title.setText(showName);
    }

    /**
     * 系统号
     */
    private void setSystemUser(){
        // The flag stays false unless the extension parses into a RecentJumpBean with sysuser
        // equal to 1. It is always handed to the fragment, so a peer who is no longer a system
        // account resets the fragment too.
        boolean isSystem = false;
        NimUserInfo nimUserInfo = NimUIKit.getUserInfoProvider().getUserInfo(sessionId);
        // Clearing first keeps repeated calls from adding duplicate buttons.
        layout_bottom_btn.removeAllViews();
        layout_bottom_btn.setVisibility(View.GONE);
        if(nimUserInfo != null && !TextUtils.isEmpty(nimUserInfo.getExtension())){
            RecentJumpBean resultsBean = (RecentJumpBean) BaseBean.gsonToBean(nimUserInfo.getExtension(),RecentJumpBean.class);
            if(resultsBean != null &&  resultsBean.sysuser == 1) {
                isSystem = true;
                if(resultsBean.cusbtn != null && resultsBean.cusbtn.size() > 0){
                    layout_bottom_btn.setVisibility(View.VISIBLE);
                    // Buttons are given MATCH_PARENT width and weight 1, so they share the row
                    // equally. Dividers are 1 pixel wide, and both are 55 dp tall.
                    LinearLayout.LayoutParams layoutParam1= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(55), 1);
                    LinearLayout.LayoutParams layoutParam2= new LinearLayout.LayoutParams(1, DensityUtils.dpToPx(55));
                    for(int i =0 ;i < resultsBean.cusbtn.size();i++){
                        // A divider goes before every button except the first. Three buttons give:
                        // button, line, button, line, button.
                        if(i != 0){
                            View vline = new View(mActivity);
                            vline.setBackgroundColor(mActivity.getResources().getColor(R.color.m_divieLine));
                            layout_bottom_btn.addView(vline,layoutParam2);
                        }
                        View itemView = (View) LayoutInflater.from(mActivity).inflate(R.layout.activity_buybottom_footview, null);
                        TextView text_buy_goods = itemView.findViewById(R.id.text_buy_goods);
                        CustomBtnBean btnBean = resultsBean.cusbtn.get(i);
                        text_buy_goods.setText(btnBean.text);
                        // Each listener captures its own btnBean, so a tap opens the URL of the
                        // button that was pressed.
                        text_buy_goods.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SchemeRouter.openOrWebView(mActivity,btnBean.url,true);
                            }
                        });
                        layout_bottom_btn.addView(itemView,layoutParam1);
                    }
                }
            }
        }
        messageFragment.setIsSystemUser(isSystem);
    }

    /**
     * Writes the extras that fragment() later forwards, and the anchor only when one is given.
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen in the task and clears
     * the activities above it.
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Logger.logInfo("好友聊天ID-->" + contactId);
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void handlerMessage(Message msg) {

    }
}

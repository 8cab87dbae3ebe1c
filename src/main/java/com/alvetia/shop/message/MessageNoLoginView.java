/*
 * Placeholder view for the message tab when no user is logged in. All three constructors inflate
 * the same layout into this FrameLayout and wire three views to this one listener. The login
 * button opens the login screen. The quick-login button starts the login flow through UserHelper
 * with a MessageNoLoginListener. The help button opens a help page in a web view.
 */
package com.alvetia.shop.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;
import com.alvetia.shop.user.UserHelper;
import com.alvetia.shop.user.UserLoginActivity;

/**
 * 消息页未登录
 */
public class MessageNoLoginView extends FrameLayout implements View.OnClickListener {

    Context context;
    LoadingDialog statusView;
    private View loginButton;
    private View quickLoginButton;
    private View helpView;

    public MessageNoLoginView(Context context) {
        super(context);
        init(context);
    }

    public MessageNoLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageNoLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated layout to this view, so the ids below are
        // looked up inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_message_no_login, this);
        quickLoginButton = view.findViewById(R.id.login_use_taobao);
        quickLoginButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(quickLoginButton, 0, 0, this.context.getResources().getColor(R.color.color_FF2127), DensityUtils.dpToPx(4.0F));
        loginButton = view.findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        CommonUtils.setRoundCornerBackground(loginButton, 0, 0, this.context.getResources().getColor(R.color.color_FF7E2F), DensityUtils.dpToPx(4.0F));
        helpView = view.findViewById(R.id.title_right_text);
        helpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity, so a click from any other view does nothing.
        if (v == loginButton) {
            UserLoginActivity.start(context);
        } else if (v == quickLoginButton) {
            UserHelper.showTaobaoLogin(context, 1, new MessageNoLoginListener(this));
        } else if (v == helpView) {
            WebViewActivity.startActivity(context, "https://static.shop.example/client/help_hb.htm");
        }
    }

}

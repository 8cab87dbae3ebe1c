/*
 * Agreement row with a check icon and two links. The icon and its text both toggle the agreed flag
 * and swap the check image, while the two link texts open pages in WebViewActivity. Callers read
 * isAgreed to see the current choice; the state is held only in this view and is not saved.
 */
package com.alvetia.shop.user.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvetia.shop.R;
import com.alvetia.shop.common.view.WebViewActivity;

public class UserAgreementView extends FrameLayout implements View.OnClickListener {
    private Context context;
    private ImageView checkIcon;
    private TextView agreeText;
    private TextView userAgreementLink;
    private TextView privacyLink;
    /**
     * Starts true. The icon image changes only on the first toggle, so before any tap the picture
     * comes from the layout.
     */
    private boolean agreed = true;

    public UserAgreementView(Context context) {
        super(context, null);
        initView(context);
    }

    public UserAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.user_agreement_view, this);
        checkIcon = view.findViewById(R.id.user_agreement_check);
        checkIcon.setOnClickListener(this);
        agreeText = view.findViewById(R.id.user_agreement_password1);
        agreeText.setOnClickListener(this);
        userAgreementLink = view.findViewById(R.id.user_agreement_user_agreement);
        userAgreementLink.setOnClickListener(this);
        privacyLink = view.findViewById(R.id.user_agreement_privacy);
        privacyLink.setOnClickListener(this);
    }

    /**
     * Returns the last toggled state, or true if the user never tapped the icon or its text.
     */
    public boolean isAgreed() {
        return agreed;
    }

    @Override
    public void onClick(View v) {
        // The icon and the text share one toggle, so a tap on either flips the state; two taps
        // bring it back to true.
        if (v == checkIcon || v == agreeText) {
            agreed = !agreed;
            if (agreed) {
                checkIcon.setImageResource(R.drawable.invite_use_cb_checked);
            } else {
                checkIcon.setImageResource(R.drawable.invite_use_cb_no_checked_2);
            }
        } else if (v == userAgreementLink) {
            // The cast requires this view to be created with an Activity context; any other
            // context throws ClassCastException on a link tap.
            WebViewActivity.startActivity((Activity)context, "https://static.app.example/client/agreement.htm");
        } else if (v == privacyLink) {
            WebViewActivity.startActivity((Activity)context, "https://static.app.example/client/privacy.htm");
        }
    }
}

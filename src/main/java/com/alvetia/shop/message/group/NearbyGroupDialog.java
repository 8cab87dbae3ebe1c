/*
 * Dialog inviting the user to join a group or create one. bindGroup fills it and enqueues it in
 * DialogQueue, choosing one of three layouts: no group, a friend's group found through chat, or a
 * nearby group. The create button joins the bound group by code when one is bound and otherwise
 * opens main tab 1. The view-nearby button opens NearbyGroupActivity. Every dismissal, through
 * either button or any other caller, passes through the dismiss override and resets
 * InviteManager.requesting.
 */
package com.alvetia.shop.message.group;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBody;
import com.alvetia.shop.message.group.invite.InviteManager;
import com.alvetia.shop.scheme.SchemeRouter;

public class NearbyGroupDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView bannerView;
    private TextView viewNearbyButton;
    private TextView createGroupButton;
    private TextView messageText;

    /**
     * Null until bindGroup receives a non-null group; bindGroup with null resets it.
     */
    private NearbyGroupBody nearbyGroup;
    public NearbyGroupDialog(Context context) {
        super(context, R.style.transparent_dialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_nearby_group, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindViews(contentView);
        setContentView(contentView);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
    }

    private void bindViews(View contentView) {
        ViewGroup topContainer = contentView.findViewById(R.id.root_view);
        restoreInsets(topContainer);

        closeButton = contentView.findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        // Banner keeps its 885x1107 aspect ratio
        bannerView = contentView.findViewById(R.id.group_banner);
        ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
        bannerParams.width = (DensityUtils.screenWidth - DensityUtils.dpToPx(80.0F));
        // Example: a 1080 px screen less 80 dp at 240 px gives width 840, and 840 * 1107 / 885
        // truncates to height 1050.
        bannerParams.height = (bannerParams.width * 1107 / 885);

        viewNearbyButton = contentView.findViewById(R.id.view_nearby_group_button);
        int buttonColor = Color.parseColor("#D1320B");
        CommonUtils.setRoundCornerBackground(viewNearbyButton, 0, 0, buttonColor, DensityUtils.dpToPx(20.0F));
        viewNearbyButton.setOnClickListener(this);

        createGroupButton = contentView.findViewById(R.id.create_group_button);
        buttonColor = Color.parseColor("#FFE74D");
        CommonUtils.setRoundCornerBackground(createGroupButton, 0, 0, buttonColor, DensityUtils.dpToPx(20.0F));
        createGroupButton.setOnClickListener(this);

        messageText = contentView.findViewById(R.id.message_text);
    }

    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss so the flag is reset on every close path, including the two
        // button clicks.
        InviteManager.requesting = false;
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            dismiss();
        } else if (view == viewNearbyButton) {
            NearbyGroupActivity.start(context);
            dismiss();
        } else if (view == createGroupButton) {
            // Both paths leave the dialog open
            if (nearbyGroup != null) {
                GroupDialogs.joinGroupByCode(context, nearbyGroup.group_id, false);
            } else {
                SchemeRouter.openMainTab(context, 1);
            }
        }
    }

    public void bindGroup(boolean byChat, String nickname, NearbyGroupBody group) {
        // No group: only the create button shows, with 25 dp above and 35 dp below, and its text
        // invites creating a group.
        if (group == null) {
            nearbyGroup = null;
            viewNearbyButton.setVisibility(View.GONE);
            // The cast needs createGroupButton's layout params to be RelativeLayout.LayoutParams,
            // or it throws ClassCastException; the margins are edited on the existing params
            // object.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) createGroupButton.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(25.0F);
            layoutParams.bottomMargin = DensityUtils.dpToPx(35.0F);
            messageText.setText("未到附近小组，创建小组\n可继续领红包");
            createGroupButton.setText("去创建小组");
        } else {
            // nearbyGroup is set to a group only here. While it is null, the create button opens
            // main tab 1 instead of joining a group.
            nearbyGroup = group;
            createGroupButton.setText("加入该小组领红包");

            Spanned msgText;
            // byChat uses the same single-button margins as the no-group case; the nearby case
            // shows both buttons with 15 dp above and 65 dp below.
            if (byChat) {
                viewNearbyButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) createGroupButton.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPx(25.0F);
                layoutParams.bottomMargin = DensityUtils.dpToPx(35.0F);
                // Yellow font tags highlight the friend's nickname and the quoted group name.
                msgText = Html.fromHtml("加入好友<font color=\"#FFFF00\">" + nickname
                        + "</font>所在小组\n<font color=\"#FFFF00\">“" +
                        group.name + "”</font>\n可继续领红包");
            } else {
                viewNearbyButton.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) createGroupButton.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dpToPx(15.0F);
                layoutParams.bottomMargin = DensityUtils.dpToPx(65.0F);
                msgText = Html.fromHtml("加入附近的<font color=\"#FFFF00\">“"
                        + group.name + "”</font>\n可继续领红包");
            }

            messageText.setText(msgText);
        }

        // Every branch ends here, so each bindGroup call enqueues the dialog once.
        DialogQueue.getInstance().enqueue(this);
    }
}

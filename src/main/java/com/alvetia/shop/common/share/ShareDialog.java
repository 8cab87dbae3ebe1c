/*
 * Bottom-sheet dialog for sharing a product to WeChat, QQ, the more channel, the clipboard or the
 * user's chat team. bindProduct must be called first: it sets the product, fills the commission
 * and team rows, brings back the options panel and queues the dialog through DialogQueue. A share
 * button fetches a share code once per product through ProductApi and PasswordLoadCallback. After
 * that, onCopyReady swaps the options for the progress panel and, after a delay on the
 * SafeHandler, runs ShareDispatchTask or DismissTask. The team row instead sends a custom coupon
 * message to the team through the NIM message service and closes.
 */
package com.alvetia.shop.common.share;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.util.MessageCallback;
import com.alvetia.common.util.SafeHandler;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.common.view.LoadingViewHolder;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.product.ProductDetail;
import com.alvetia.shop.main.ClipboardUtils;
import com.alvetia.shop.message.attachment.CouponAttachment;
import com.alvetia.shop.message.chat.api.NimUIKit;
import com.alvetia.shop.message.chat.view.HeadImageView;
import com.alvetia.shop.price.PriceFormatter;
import com.alvetia.shop.price.TradeNavigator;
import com.alvetia.shop.product.ProductApi;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.List;

public class ShareDialog extends BaseDialog implements View.OnClickListener, MessageCallback {
    private View wechatButton;
    private View qqButton;
    private View moreButton;
    private View copyButton;
    private View teamView;
    private HeadImageView teamIcon;
    private TextView teamNameText;
    private TextView cancelButton;

    private View progressPanel;
    private View optionsPanel;
    private TextView statusText;
    private TextView promptText;
    private TextView commissionText;
    /**
     * Package-visible so that PasswordLoadCallback can show and hide it around the share-code
     * request.
     */
    LoadingViewHolder loadingView;

    /**
     * Null until bindProduct runs; shareByType, buildShareText and ShareDispatchTask read it
     * without a null check, so share clicks need bindProduct to have run first.
     */
    ProductDetail product;
    /**
     * Id of the team shown in the team row; bindProduct sets it, and onClick uses it as the
     * session id of the team message.
     */
    private String teamId;
    private SafeHandler handler = new SafeHandler(this);
    /**
     * Cached share code, where empty means no code has been fetched for the current product yet.
     * bindProduct clears it when the product changes, and PasswordLoadCallback fills it.
     */
    String passwordText = "";
    /**
     * ShareDispatchTask passes this to the type 3 share; it may be null.
     */
    ShareCallback shareCallback;

    @Override
    protected boolean shouldUseWindowAnimation() {
        return true;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    @Override
    public void handlerMessage(Message msg) {
    }

    /**
     * Inflates the layout and binds the views, then sets the window to full width, content height
     * and bottom gravity so the dialog sits at the screen bottom. A tap outside cancels it.
     */
    public ShareDialog(Context context) {
        super(context, R.style.BottomViewTheme_Defalut);
        View view = LayoutInflater.from(context).inflate(R.layout.share_view, null);
        bindViews(view);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the share text from the title, an optional in-sale price line, a labeled final price
     * line, a divider and the code line. Example: title T, original_price 99, final_price 79 and
     * label L give T, then the in-sale line with 99, then 【L价】79元, the divider and the line
     * holding code. With an empty original_price, the second line is left out.
     */
    String buildShareText(String code) {
        StringBuilder sb = new StringBuilder();
        sb.append(product.title);
        sb.append("\n");
        if (!TextUtils.isEmpty(product.original_price)) {
            sb.append("【在售价】")
                    .append(product.original_price)
                    .append("元\n");
        }
        String priceLabel = PriceFormatter.getPriceLabel(
                context,
                product.final_price,
                product.coupon_amount,
                product.original_price);
        sb.append("【").append(priceLabel)
                .append("价】")
                .append(product.final_price)
                .append("元\n");
        sb.append("------------------------").append("\n");
        sb.append("复制这条信息，").append(code).append("，进入【淘宝】即可查看");
        return sb.toString();
    }

    /**
     * Uses the cached code when one exists. Otherwise it requests a new code with the product's
     * title, its first image (or an empty string) and its click URL with a relation id appended,
     * and PasswordLoadCallback then continues at onCopyReady.
     */
    private void shareByType(final int shareType) {
        if (!TextUtils.isEmpty(passwordText)) {
            onCopyReady(shareType, buildShareText(passwordText));
        } else {
            String imgUrl = "";
            if (product.images != null && product.images.size() > 0) {
                imgUrl = product.images.get(0);
            }
            new ProductApi(context).createTaoKouLing(product.title, imgUrl,
                    TradeNavigator.appendRelationId(context, product.click_url),
                    new PasswordLoadCallback(this, shareType));
        }
    }

    /**
     * Shared continuation for the cached path and the fetched path; it first shows the progress
     * panel with a 500 ms animation.
     */
    void onCopyReady(final int shareType, final String shareText) {
        togglePanels(true, 500);
        // Type 4 only copies the text; the other types jump to the target app after a short delay
        if (shareType != 4) {
            this.statusText.setText("复制成功，将自动跳转");
            // After 800 ms, ShareDispatchTask opens the target with shareText and then dismisses
            // the dialog.
            this.handler.postDelayed(new ShareDispatchTask(this, shareType, shareText), 800);
        } else {
            this.statusText.setText("复制成功，请手动分享");
            ClipboardUtils.copyToClipboard(this.context, shareText);
            // Only type 4 puts the text on the clipboard here; the dialog closes through
            // DismissTask after 2500 ms.
            this.handler.postDelayed(new DismissTask(this), 2500);
        }
    }

    /**
     * Looks up every child view and makes this dialog the click listener for the five buttons and
     * the team row; onClick tells them apart by reference.
     */
    private void bindViews(View contentView) {
        wechatButton = contentView.findViewById(R.id.share_wechat);
        wechatButton.setOnClickListener(this);
        copyButton = contentView.findViewById(R.id.share_copy);
        copyButton.setOnClickListener(this);
        moreButton = contentView.findViewById(R.id.share_more);
        moreButton.setOnClickListener(this);
        qqButton = contentView.findViewById(R.id.share_qq);
        qqButton.setOnClickListener(this);
        cancelButton = contentView.findViewById(R.id.dialog_share_cancel);
        cancelButton.setOnClickListener(this);

        loadingView = contentView.findViewById(R.id.loading_view);
        loadingView.setMsgIsShow(false);

        progressPanel = contentView.findViewById(R.id.layout_progress);
        statusText = contentView.findViewById(R.id.progress_bar_text);
        optionsPanel = contentView.findViewById(R.id.layout_options);
        promptText = contentView.findViewById(R.id.prompt_text);

        teamView = contentView.findViewById(R.id.layout_team);
        teamView.setOnClickListener(this);
        teamIcon = contentView.findViewById(R.id.team_icon);
        teamNameText = contentView.findViewById(R.id.team_name_text);

        commissionText = contentView.findViewById(R.id.commission_text);
        // Gives the commission badge a rounded background in the price color with a 3 dp corner
        // radius.
        CommonUtils.setRoundCornerBackground(this.commissionText, 0, 0,
                this.context.getResources().getColor(R.color.price_red), DensityUtils.dpToPx(3.0F));
    }

    /**
     * Animates alpha and both scales together over duration ms, from 0 to 1 to show a view or from
     * 1 to 0 to hide it. VisibilityAnimatorListener makes the view VISIBLE at the start and leaves
     * it GONE after a hide, so hidden panels take no layout space.
     */
    private void animateVisibility(View targetView, boolean visible, long duration) {
        float start = visible ? 0F : 1F;
        float end = visible ? 1F : 0F;
        ObjectAnimator sx = ObjectAnimator.ofFloat(targetView, "scaleX", start, end);
        ObjectAnimator sy = ObjectAnimator.ofFloat(targetView, "scaleY", start, end);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, "alpha", start, end);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(alpha).with(sx).with(sy);
        animSet.setDuration(duration);
        animSet.addListener(new VisibilityAnimatorListener(this, targetView, visible));
        animSet.start();
    }

    /**
     * When active is true, this shows the progress panel and hides the options and the prompt;
     * false does the reverse, with all three animating in parallel.
     */
    private void togglePanels(boolean active, long duration) {
        animateVisibility(progressPanel, active, duration);
        animateVisibility(optionsPanel, !active, duration);
        animateVisibility(promptText, !active, duration);
    }

    public void setShareCallback(ShareCallback callback) {
        shareCallback = callback;
    }

    public void bindProduct(ProductDetail detail) {
        // A null detail is ignored, so the dialog stays unchanged and is not queued.
        if (detail == null) {
            return;
        }
        // Compares by reference: binding the same object again keeps the cached code, while any
        // other object, even an equal one, forces a new request.
        if (product != detail) {
            passwordText = "";
        }
        product = detail;

        // The commission badge appears only for a non-empty commission; for example, 1.5 is shown
        // as 赚1.5元.
        if (!TextUtils.isEmpty(detail.commission)) {
            commissionText.setVisibility(View.VISIBLE);
            commissionText.setText(String.format("赚%s元", detail.commission));
        } else {
            commissionText.setVisibility(View.GONE);
        }

        boolean hasTeam = false;
        // Prefers the group id stored for the user account, but uses it only if the team provider
        // knows that team.
        String groupNimId = UserAccountStore.getInstance(context).getJoinGroupNimId();
        Team myTeam;
        if (!TextUtils.isEmpty(groupNimId)) {
            myTeam = NimUIKit.getTeamProvider().getTeamById(groupNimId);
            if (myTeam != null) {
                teamView.setVisibility(View.VISIBLE);
                teamId = myTeam.getId();
                teamNameText.setText(myTeam.getName());
                teamIcon.loadTeamIconByTeam(myTeam);
                hasTeam = true;
            }
        }

        // Fall back to the first team the user belongs to
        if (!hasTeam) {
            List<Team> teams = NimUIKit.getTeamProvider().getAllTeams();
            if (teams != null && teams.size() > 0) {
                teamView.setVisibility(View.VISIBLE);
                myTeam = teams.get(0);
                teamId = myTeam.getId();
                teamNameText.setText(myTeam.getName());
                teamIcon.loadTeamIconByTeam(myTeam);
            } else {
                teamView.setVisibility(View.GONE);
            }
        }

        loadingView.setVisibility(View.GONE);
        // If an earlier share left the progress panel up, an 80 ms animation brings the options
        // back.
        if (optionsPanel.getVisibility() != View.VISIBLE) {
            togglePanels(false, 80);
        }
        // Hands the dialog to DialogQueue; no show() call is made here.
        DialogQueue.getInstance().enqueue(this);
    }

    /**
     * Maps the buttons to share types: 1 for WeChat, 2 for QQ, 3 for more and 4 for copy. The team
     * row sends a message instead.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
            return;
        }
        if (v == wechatButton) {
            shareByType(1);
            return;
        }
        if (v == qqButton) {
            shareByType(2);
            return;
        }
        if (v == moreButton) {
            shareByType(3);
            return;
        }
        if (v == copyButton) {
            shareByType(4);
            return;
        }
        if (v != teamView) {
            return;
        }
        // With no product or no team there is nothing to send, so the dialog just closes.
        if (product == null || TextUtils.isEmpty(teamId)) {
            dismiss();
            return;
        }
        CouponAttachment attachment = new CouponAttachment();
        String imgUrl = "";
        if (product.images != null && product.images.size() > 0) {
            imgUrl = product.images.get(0);
        }
        attachment.setPic(imgUrl);
        attachment.setTitle(product.title);
        attachment.setOriginalPrice(product.original_price);
        attachment.setFinalPrice(product.final_price);
        attachment.setCouponAmount(product.coupon_amount);
        // The attachment's url is a product deep link whose query is built by
        // RequestFactory.buildQueryString from pid and model.
        HashMap param = new HashMap<>();
        param.put("pid", product.item_id);
        param.put("model", product.model);
        StringBuilder builder = new StringBuilder();
        builder.append("ftsq://product/detail");
        builder.append("?");
        builder.append(RequestFactory.buildQueryString(param));
        attachment.setUrl(builder.toString());
        IMMessage message = MessageBuilder.createCustomMessage(teamId, SessionTypeEnum.Team, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new MessageSendCallback(this));
        // Dismisses at once; the send result arrives later as a toast through MessageSendCallback,
        // which only needs the dialog's context.
        dismiss();
    }
}

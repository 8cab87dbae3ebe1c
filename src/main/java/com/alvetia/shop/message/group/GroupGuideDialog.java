/*
 * Full-screen guide dialog with a close button and a banner image that acts as a create button. It
 * reaches the screen only through applyTranslucentStatusBar, which enqueues it in DialogQueue
 * while the isShowJoinGroup preference is true. Closing clears that preference, so later calls
 * stop enqueuing it. Tapping the banner opens main tab 1 and dismisses without touching the
 * preference.
 */
package com.alvetia.shop.message.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;
import com.alvetia.shop.scheme.SchemeRouter;

public class GroupGuideDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView createButton;

    public GroupGuideDialog(Context context) {
        super(context, R.style.transparent_dialog);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_group_guide, null);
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

        // Banner keeps its 295x369 aspect ratio
        createButton = contentView.findViewById(R.id.group_banner);
        ViewGroup.LayoutParams bannerParams = createButton.getLayoutParams();
        bannerParams.width = (DensityUtils.screenWidth - DensityUtils.dpToPx(80.0F));
        // Example: with a 1080 px screen and 80 dp as 240 px, width is 840 and height is 840 * 369
        // / 295, which integer division truncates to 1050.
        bannerParams.height = (bannerParams.width * 369 / 295);
        createButton.setOnClickListener(this);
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
    public void onClick(View view) {
        if (view == closeButton) {
            AppPreferences.getInstance(context).setShowJoinGroup(false);
        } else if (view == createButton) {
            SchemeRouter.openMainTab(context, 1);
        } else {
            // Any other view is ignored and the dialog stays open.
            return;
        }

        dismiss();
    }

    public void applyTranslucentStatusBar() {
        if (AppPreferences.getInstance(context).isShowJoinGroup()) {
            DialogQueue.getInstance().enqueue(this);
        }
    }
}

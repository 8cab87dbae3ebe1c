/*
 * Builds a full-size dialog with a banner and a close button; tapping outside does not dismiss it.
 * showOncePerDay queues it through DialogQueue at most once per day, comparing the stored date
 * with today's yyyyMMdd string. Tapping the banner opens NearbyGroupActivity and then dismisses
 * the dialog, while tapping close only dismisses it.
 */
package com.alvetia.shop.message.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvetia.common.util.DateFormatUtil;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.BaseDialog;
import com.alvetia.common.view.DialogQueue;
import com.alvetia.shop.R;
import com.alvetia.shop.cache.AppPreferences;

public class NearbyGroupGuideDialog extends BaseDialog implements View.OnClickListener{

    private ImageView closeButton, bannerImage;

    public NearbyGroupGuideDialog(Context context) {
        super(context, R.style.Dialog_Busy2);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_nearby_group_guide2, null);
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(dialogView);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
    }

    private void initViews(View dialogView) {
        ViewGroup container = dialogView.findViewById(R.id.root);
        restoreInsets(container);

        closeButton = dialogView.findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        bannerImage = dialogView.findViewById(R.id.banner);
        ViewGroup.LayoutParams lp = bannerImage.getLayoutParams();
        lp.width = DensityUtils.screenWidth - DensityUtils.dpToPx(80.0F);
        // The banner keeps a 295:369 width-to-height ratio using integer division. On a 1080px
        // screen where dpToPx(80) returns 240, the width is 840 and the height is 840*369/295 =
        // 1050.
        lp.height = lp.width * 369 / 295;
        bannerImage.setOnClickListener(this);
    }

    @Override
    protected boolean shouldUseWindowAnimation() {
        return false;
    }

    @Override
    protected boolean shouldTranslucentStatusBar() {
        return false;
    }

    /**
     * 每天只展示一次
     */
    public void showOncePerDay() {
        AppPreferences preferences = AppPreferences.getInstance(context);
        String findGroupDate = preferences.getFindGroupDate();
        String today = DateFormatUtil.format(System.currentTimeMillis(), "yyyyMMdd");
        // Equal strings mean the dialog was already queued today, so nothing is enqueued or saved.
        if (TextUtils.equals(today, findGroupDate)) {
            return;
        }
        // The date is saved right after enqueueing, so the day counts as used even before the
        // queue displays the dialog.
        DialogQueue.getInstance().enqueue(this);
        preferences.setFindGroupDate(today);
    }

    @Override
    public void onClick(View v) {
        // The banner case has no break: it starts NearbyGroupActivity and then falls through to
        // the close case, which dismisses.
        switch (v.getId()) {
            case R.id.banner:
                NearbyGroupActivity.start(context);
            case R.id.close:
                dismiss();
                break;
        }
    }

}

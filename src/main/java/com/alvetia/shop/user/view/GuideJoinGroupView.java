/*
 * A frame layout that inflates a join-group prompt into itself and gives its button a rounded blue
 * background. All three constructors call the same setup routine, so every way of building the
 * view ends with the same children and click handling.
 */
package com.alvetia.shop.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvetia.common.CommonUtils;
import com.alvetia.common.storage.UserAccountStore;
import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;
import com.alvetia.shop.message.group.CreateGroupActivity;
import com.alvetia.shop.message.group.NearbyGroupActivity;

public class GuideJoinGroupView extends FrameLayout {
    /**
     * Kept from setup so the click handler can start activities with the same context the view was
     * built with.
     */
    private Context context;

    public GuideJoinGroupView(Context context) {
        super(context);
        initView(context);
    }

    public GuideJoinGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideJoinGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the parent attaches the layout under this frame, so the returned view is
        // the frame itself and the lookup searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_guide_join_group, this);
        TextView joinBtn = view.findViewById(R.id.join_btn);
        // The corner radius is set in dp and converted to pixels, so the rounding looks the same
        // at any screen density.
        CommonUtils.setRoundCornerBackground(joinBtn, 0, 0, this.context.getResources().getColor(R.color.rgb_2a91f9), DensityUtils.dpToPx(13.0F));
        // Opens the nearby group list when the flag is set, otherwise the group creation screen
        joinBtn.setOnClickListener(v -> {
            // The stored state is read on each click rather than once at setup, so a change made
            // after the view is shown still picks the right screen.
            if (UserAccountStore.getInstance(this.context).hasJoinedGroup()) {
                NearbyGroupActivity.start(this.context);
            } else {
                CreateGroupActivity.start(this.context);
            }
        });
    }
}

/*
 * Custom FrameLayout showing a login prompt. Every constructor calls initView, which inflates
 * user_login_view into this view, gives the button a rounded primary-color background, and
 * attaches a GuideLoginClickListener. The context and loginDialog fields are package-private so
 * the listener and GuideLoginCallback can reach them.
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
import com.alvetia.common.util.DensityUtils;
import com.alvetia.common.view.LoadingDialog;
import com.alvetia.shop.R;

public class GuideLoginView extends FrameLayout {
    Context context;
    /**
     * Stays null until the first login starts; GuideLoginCallback.onStart creates it and reuses it
     * afterwards.
     */
    LoadingDialog loginDialog;
    public GuideLoginView(Context context) {
        super(context);
        initView(context);
    }

    public GuideLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuideLoginView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the inflated children to this view, so the returned
        // view is this and findViewById locates the button.
        View view = LayoutInflater.from(context).inflate(R.layout.user_login_view, this);
        TextView textView = view.findViewById(R.id.user_login_button);
        // The corner radius of 13 dp is converted to pixels so the rounding looks the same across
        // screen densities.
        CommonUtils.setRoundCornerBackground(textView, 0, 0, this.context.getResources().getColor(R.color.bg_primary_color), DensityUtils.dpToPx(13.0F));
        textView.setOnClickListener(new GuideLoginClickListener(this));
    }
}

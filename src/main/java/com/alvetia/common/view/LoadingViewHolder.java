/*
 * Frame that inflates a circular loading layout and lets callers set or hide its message text
 * view.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvetia.common.R;

public class LoadingViewHolder extends FrameLayout {

    private TextView msgView;

    public LoadingViewHolder(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadingViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingViewHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadingView = inflater.inflate(R.layout.module_common_view_loading_cir, this);
        // Every constructor calls initView, so msgView is set before any setter can run.
        msgView = loadingView.findViewById(R.id.tv_msg);
    }

    public void setLoadingMsg(String loadingMsg){
        msgView.setText(loadingMsg);
    }

    public void setMsgIsShow(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden message takes no space.
        msgView.setVisibility(isShow ? VISIBLE : GONE);
    }
}

/*
 * Placeholder panel for empty content: inflates a layout with a tips image, tips text and a button
 * into itself, and exposes setters to change them. The button's clicks go to a MyEmptyListener
 * built around this holder, and the RefreshCallback from setCallback is kept in a package-visible
 * field.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvetia.common.R;

public class EmptyViewHolder extends FrameLayout {

    RefreshCallback callback;
    private ImageView tipsImage;
    private TextView tipsText;
    private Button btnDone;

    public EmptyViewHolder(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public EmptyViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EmptyViewHolder(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated layout as a child, so contentView is this
        // holder itself.
        View contentView = inflate(context, R.layout.module_common_view_empty, this);
        tipsText = contentView.findViewById(R.id.text_tips);
        tipsImage = contentView.findViewById(R.id.image_tips);
        btnDone = contentView.findViewById(R.id.btn_done);
        // btnDone is dereferenced without a null check, so the layout must contain btn_done.
        btnDone.setOnClickListener(new MyEmptyListener(this));
    }

    public void setButtonVisible(boolean value) {
        // Also shows the whole holder, so calling this with false still makes the panel visible
        // while hiding only the button; GONE frees the button's space.
        setVisibility(VISIBLE);
        btnDone.setVisibility(value ? VISIBLE : GONE);
    }

    public void setBtnStr(String setBtnStr) {
        // This null check and the ones in the other setters guard against ids missing from the
        // inflated layout.
        if (null != btnDone) {
            btnDone.setText(setBtnStr);
        }
    }

    public void setCallback(RefreshCallback callback) {
        this.callback = callback;
    }



    public void setTipsImg(int id) {
        if (null != tipsImage) {
            tipsImage.setImageResource(id);
        }
    }

    public void setTipsText(String tipStr) {
        if (null != tipsText) {
            tipsText.setText(tipStr);
        }
    }

    public interface RefreshCallback {
        void onRefresh();
    }
}

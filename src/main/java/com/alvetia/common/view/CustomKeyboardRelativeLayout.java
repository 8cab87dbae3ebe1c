/*
 * RelativeLayout that paints a light gray band behind its children at the bottom of the screen and
 * reports its own height changes. It registers a KeyboardLayoutListener on its view tree at
 * construction and forwards each size change to an optional OnHeightChangedListener.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvetia.common.util.DensityUtils;

public class CustomKeyboardRelativeLayout extends RelativeLayout {
    private OnHeightChangedListener resizeListener;
    int bottomOffset;
    private Paint paint;
    boolean drawEnabled = true;

    public CustomKeyboardRelativeLayout(Context context) {
        super(context);
        initView();
    }


    public CustomKeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        observeLayout(this);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Fill color of the band drawn in dispatchDraw.
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStyle(Paint.Style.FILL);
        // Band height in pixels, converted from 270 dp once at construction.
        bottomOffset = DensityUtils.dpToPx(270.0F);
    }


    private void observeLayout(View view) {//监听布局变化
        KeyboardLayoutListener listener = new KeyboardLayoutListener(this, view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rect runs from bottomOffset above the screen height down past it by the navigation
        // bar height, in the view's own coordinates; it is drawn before super.dispatchDraw so the
        // children paint over it.
        Rect r = new Rect(0, DensityUtils.screenHeight - bottomOffset, DensityUtils.screenWidth, DensityUtils.screenHeight + DensityUtils.getNavBarHeight(getContext()));
        canvas.drawRect(r, paint);
        super.dispatchDraw(canvas);
    }


    @Override
    protected boolean drawChild(Canvas canvas, View child, long time) {
        return super.drawChild(canvas, child, time);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resizeListener != null) {
            // Called with the new and old height after every size change, including the first one,
            // where the old height is 0.
            resizeListener.onHeightChanged(h, oldh);
        }
    }


    /**
     * Only one listener is kept; a later call replaces it and null stops the reports.
     */
    public void setResizeableScrollViewListener(OnHeightChangedListener listener) {
        this.resizeListener = listener;
    }

    public interface OnHeightChangedListener {
        void onHeightChanged(int height, int oldHeight);
    }


}

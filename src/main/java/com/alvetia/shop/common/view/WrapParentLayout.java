/*
 * A horizontal LinearLayout that, after the normal measurement, measures one chosen child again at
 * a smaller width when the other visible children leave too little room. The chosen child is found
 * by id in onFinishInflate, using the id from the first styleable attribute or R.id.wrap_view by
 * default. With no such child, or with at most one child, the normal measurement stands. Height
 * can then grow to fit the re-measured children but is never reduced here.
 */
package com.alvetia.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;

/**
 * 横向布局，剩余宽度不足时压缩指定的子View以适应剩余宽度
 */
public class WrapParentLayout extends LinearLayout {

    private View wrappedView;
    private int wrappedViewId = R.id.wrap_view;

    public WrapParentLayout(Context context) {
        this(context, null);
    }

    public WrapParentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapParentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray tArray = getContext().obtainStyledAttributes(attrs, R.styleable.WrapParentLayout);
            // Index 0 of R.styleable.WrapParentLayout gives the chosen child's id; R.id.wrap_view
            // is the default.
            wrappedViewId = tArray.getResourceId(0, R.id.wrap_view);
            tArray.recycle();
        }
        applyHorizontalLayout();
    }


    private void applyHorizontalLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wrappedView = findViewById(wrappedViewId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null == wrappedView) {
            return;
        }
        // nowW starts as the content width inside the padding and ends as the width left for the
        // chosen child. extraH ends as the tallest other child including its vertical margins, or
        // -1 when there is none.
        int nowW = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int extraH = -1;
        int childCount = getChildCount();
        if (childCount <= 1) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            // The chosen child and GONE children are skipped, so they take nothing from the
            // remaining width.
            if (wrappedView != child && child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                nowW = nowW - child.getMeasuredWidth() - params.rightMargin - params.leftMargin;
                int h = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                if (extraH < h) {
                    extraH = h;
                }
            }
        }
        MarginLayoutParams wrappedParams = (MarginLayoutParams) wrappedView.getLayoutParams();
        int wrappedW = wrappedView.getMeasuredWidth() + wrappedParams.rightMargin + wrappedParams.leftMargin;
        // For example, with a content width of 300 and the other children using 200, nowW is 100.
        // If the chosen child is 150 wide with 5+5 margins, wrappedW is 160, which is more than
        // 100, so measurement continues. If nowW is at least wrappedW, the child already fits and
        // nothing changes.
        if (nowW >= wrappedW) {
            return;
        }
        int widthSpec = nowW - wrappedParams.rightMargin - wrappedParams.leftMargin;
        // Continuing the example, widthSpec is 100 - 10 = 90 exact pixels. A leftover below 10dp,
        // even a negative one, is raised to 10dp, so the child never gets a zero or negative
        // width.
        widthSpec = widthSpec < DensityUtils.dpToPx(10.0f) ? DensityUtils.dpToPx(10.0f) : widthSpec;
        int newWidthSpec = View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY);
        measureChild(wrappedView, newWidthSpec, heightMeasureSpec);
        // The new height is the taller of the re-measured child and extraH, capped by the spec
        // size under AT_MOST. It is applied only when it exceeds the height from super.onMeasure
        // and the height mode is not EXACTLY.
        int parentH = getMeasuredHeight();
        int h = wrappedView.getMeasuredHeight() + wrappedParams.topMargin + wrappedParams.bottomMargin;
        if (extraH >= h) {
            h = extraH;
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == View.MeasureSpec.AT_MOST) {
            h = Math.min(h, View.MeasureSpec.getSize(heightMeasureSpec));
        }
        if (parentH >= h || heightMode == View.MeasureSpec.EXACTLY) {
            return;
        }
        setMeasuredDimension(getMeasuredWidth(), h);


    }
}

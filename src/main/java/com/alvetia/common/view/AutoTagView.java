/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child plus the
 * horizontal gap would pass the view's width, and optionally stopping after a set number of wraps.
 * onMeasure measures every child and runs the wrap pass to find the total height. onLayout repeats
 * the same pass on the measured sizes to place each child, so both passes must keep the same wrap
 * rule or children land outside the measured height. Spacing comes from XML attributes or
 * setSpacing, and the line limit from setMaxLines.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.alvetia.common.R;

public class AutoTagView extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Limits how many wraps are allowed; with the default 0, the first wrap already ends the pass,
     * so only the first row is measured and placed.
     */
    private int maxLines = 0;

    public AutoTagView(Context context) {
        this(context, null);
    }

    public AutoTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AutoTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoTagView);
        // Dimensions are read as floats in pixels and truncated to int; a missing attribute gives
        // 0.
        setSpacing((int) attributes.getDimension(R.styleable.AutoTagView_horizontal_space, 0), (int) attributes.getDimension(R.styleable.AutoTagView_vertical_space, 0));
        attributes.recycle();
    }

    /**
     * Only stores the values and does not request a new layout or redraw.
     */
    public void setSpacing(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int widthUsed = 0;
        int heightUsed = 0;
        int lineHeight = 0;
        int childCount = getChildCount();
        int lines = 0;
        for (int j = 0; j < childCount; j++) {
            View childView = getChildAt(j);
            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();
            lineHeight = Math.max(childHeight, lineHeight);
            // Wrap test, e.g. width 100, gap 10, three 40 px tags: the second fits (40+40+10=90),
            // the third needs 40+90+10=140 and wraps. The gap is counted even for the first child
            // on a row.
            if (childWidth + widthUsed + horizontalSpace > getMeasuredWidth()) {
                lines++;
                // a negative maxLines means no line limit
                if (lines >= maxLines && maxLines >= 0) {
                    // Returning here leaves this child and every later one where the previous
                    // layout put them.
                    return;
                }

                // A first child that is too wide stays on row 0 instead of opening an empty row
                // above it.
                if (j > 0) {
                    // lineHeight already includes the child that triggered the wrap, since it was
                    // folded in before the test.
                    heightUsed += lineHeight + verticalSpace;
                    widthUsed = 0;
                    lineHeight = 0;
                }
            }
            // The gap goes only between tags on a row, never before the first one.
            if (widthUsed != 0) {
                widthUsed += horizontalSpace;
            }
            childView.layout(widthUsed, heightUsed, widthUsed + childWidth, heightUsed + childHeight);
            widthUsed += childWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthUsed = 0;
        int heightUsed = 0;
        int lineHeight = 0;
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int lines = 0;
        for (int j = 0; j < childCount; j++) {
            View childView = getChildAt(j);
            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();
            lineHeight = Math.max(childHeight, lineHeight);
            // The first child seeds the height with its own height so a single row is counted.
            if (heightUsed == 0) {
                heightUsed = lineHeight;
            }
            if (childWidth + widthUsed + horizontalSpace > width) {
                lines++;
                if (lines >= maxLines && maxLines >= 0) {
                    // break rather than return, so setMeasuredDimension still runs with the rows
                    // counted so far.
                    break;
                }

                if (j > 0) {
                    heightUsed += lineHeight + verticalSpace;
                    widthUsed = 0;
                    lineHeight = 0;
                }
            }
            if (widthUsed != 0) {
                widthUsed += horizontalSpace;
            }
            widthUsed += childWidth;
        }

        // Width is the spec size whatever its mode, and height is the summed rows, ignoring the
        // height spec.
        setMeasuredDimension(width, heightUsed);

    }

    /**
     * Takes effect on the next measure and layout pass; negative values remove the limit.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}

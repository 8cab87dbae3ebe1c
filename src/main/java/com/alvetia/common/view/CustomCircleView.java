/*
 * Draws a filled circle centered in the view and, when checked, a check icon inside it. Checked
 * state and circle color start from XML attributes and are changed through setters that schedule a
 * redraw; onDraw reads both on every frame.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alvetia.common.R;

public class CustomCircleView extends View {
    private Paint paint = new Paint();
    private boolean checked;
    private int roundColor;

    public CustomCircleView(Context context) {
        this(context, null);
    }

    public CustomCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleView);
        checked = attributes.getBoolean(R.styleable.CustomCircleView_isChecked, false);
        // Falls back to a color resource when the attribute is absent.
        roundColor = attributes.getColor(R.styleable.CustomCircleView_circleColor, getResources().getColor(R.color.module_common_white));
        attributes.recycle();
    }


    /**
     * While checked, the icon bitmap is decoded on every draw and recycled right after drawing, so
     * no bitmap is held between frames.
     */
    private void drawCheckIcon(Canvas c, float left, float top) {
        Bitmap checkIcon = null;
        if (checked) {
            checkIcon = BitmapFactory.decodeResource(getResources(), R.drawable.module_common_btn_ic_ok_w);
        }
        if (checkIcon != null) {
            c.drawBitmap(checkIcon, left, top, paint);
            checkIcon.recycle();
        }
    }

    private boolean getIsChecked() {
        return checked;
    }

    public int getRoundColor() {
        return roundColor;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // The radius is half the shorter side, so the circle touches the narrower edges; e.g.
        // 100x60 gives cx 50, cy 30, radius 30.
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int radius = Math.min(cx, cy);
        paint.setColor(roundColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(radius);
        paint.setAntiAlias(true);
        c.drawCircle(cx, cy, radius, paint);
        // Offsetting by radius/√2 puts the icon's top-left at the corner of the square inscribed
        // in the circle; for radius 30 that is about 21.2 px up and left of the center.
        drawCheckIcon(c, (float) (cx - (radius) / Math.sqrt(2)), (float) (cy - (radius) / Math.sqrt(2)));
    }


    public void setIsChecked(boolean isChecked) {
        checked = isChecked;
        // postInvalidate schedules the redraw, so this can be called from a non-UI thread.
        postInvalidate();
    }

    public void setRoundColor(int color) {
        roundColor = color;
        postInvalidate();
    }


}

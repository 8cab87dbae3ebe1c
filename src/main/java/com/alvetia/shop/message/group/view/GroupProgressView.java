/*
 * Draws a circular progress ring: a full track circle and, over it, an arc starting at the top
 * whose sweep is progress divided by total. Colours, stroke width and direction come from XML
 * attributes, and the colours can be changed through setColors. setProgress stores the values, and
 * both setters invalidate so that onDraw repaints.
 */
package com.alvetia.shop.message.group.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;

public class GroupProgressView extends View {

    private Paint trackPaint;
    private Paint progressPaint;

    private int direction;//1为显示剩余部分，0为显示已完成部分

    private int progress;
    private int total;

    private int strokeWidth;

    public GroupProgressView(Context context) {
        this(context,null);
    }

    public GroupProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GroupProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With null attrs, as from the one-argument constructor, each lookup falls back to its
        // default: the common background track, the main colour arc, a 6 dp stroke and direction
        // 0.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.GroupProgressView);
        int trueColor=typedArray.getColor(R.styleable.GroupProgressView_color_center,getResources().getColor(R.color.common_background));
        int cyanColor=typedArray.getColor(R.styleable.GroupProgressView_color_progress,getResources().getColor(R.color.main_color));
        strokeWidth=(int) typedArray.getDimension(R.styleable.GroupProgressView_stroke_width, DensityUtils.dpToPx(6.0F));
        direction=typedArray.getInt(R.styleable.GroupProgressView_direction,0);

        typedArray.recycle();

        trackPaint = new Paint();
        trackPaint.setColor(trueColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(cyanColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setAntiAlias(true);
    }

    public void setColors(int trackColor, int progressColor){
        this.trackPaint.setColor(trackColor);
        this.progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setProgress(int progress,int total){
        //direction为1时显示剩余部分
        this.progress=(direction==1)?(total-progress):progress;
        this.total=total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerWidth=getWidth();
        int centerHeight=getHeight();

        //配置外框
        float left=0+strokeWidth*2/3f;
        float top=0+strokeWidth*2/3f;
        float right=centerWidth-strokeWidth*2/3f;
        float bottom=centerHeight-strokeWidth*2/3f;
        RectF rectF=new RectF();
        rectF.left=left;
        rectF.right=right;
        rectF.top=top;
        rectF.bottom=bottom;

        //画底部
        canvas.drawArc(rectF, -90, 360, false, trackPaint);

        // Defaults to a full circle when total is not positive or progress lies outside 0..total,
        // so 180 of 180 and 5 of 0 both draw a complete ring; 60 of 180 gives 0.333, or 120
        // degrees.
        float sweepAngle=1f;
        if (total>0 && progress>=0 && progress<=total){
            sweepAngle=progress*1f/(total*1f);
        }
        //画进度条
        canvas.drawArc(rectF, -90, sweepAngle*360, false, progressPaint);
    }
}

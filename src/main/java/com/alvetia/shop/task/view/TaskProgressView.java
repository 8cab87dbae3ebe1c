/*
 * Draws a horizontal pill-shaped progress bar: a full-width rounded background, then a rounded
 * foreground whose width is the progress fraction of the view width. Callers push values through
 * setProgress, which stores them and requests a redraw, and onDraw reads them on the next frame.
 */
package com.alvetia.shop.task.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alvetia.shop.R;

public class TaskProgressView extends View {

    private Paint bgPaint;
    private Paint progressPaint;
    private Context context;

    /**
     * Both start at 0, so a bar drawn before setProgress has max 0 and falls into the full-width
     * case in onDraw.
     */
    private int progress;
    private int max;

    public TaskProgressView(Context context) {
        this(context, null);
        this.context = context;
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public TaskProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(R.color.colorPrimary_EBEBEBFF));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.colorPrimary_F54343FF));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
    }

    /**
     * Values are not clamped here; onDraw decides what out-of-range input means. invalidate
     * schedules onDraw rather than drawing immediately.
     */
    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        RectF rect = new RectF();
        rect.left = 0f;
        rect.right = width;
        rect.top = 0f;
        rect.bottom = height;
        // A corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(rect, height / 2, height / 2, bgPaint);

        rect = new RectF();
        rect.left = 0f;
        // Out-of-range values draw the bar full width
        float progressWidth = max > 0 && progress >= 0 && progress <= max ?
                width * (progress * 1.0f / (max * 1.0f)) : width;
        // Example: progress 30 and max 120 on a 400-pixel-wide view give 400 * (30 / 120) = 100
        // pixels. The foreground is drawn after the background, so it paints over it.
        rect.right = progressWidth;
        rect.top = 0f;
        rect.bottom = height;
        canvas.drawRoundRect(rect, height / 2, height / 2, progressPaint);
    }
}

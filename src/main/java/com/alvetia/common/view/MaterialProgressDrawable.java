/*
 * Animatable drawable in which a looping ValueAnimator drives progress from 0 to 1 in each turn
 * and redraws. Each repeat advances the color index and flips cycleParity. draw derives the arc's
 * start angle and sweep from progress and parity, over an optional filled circle. start, stop and
 * setVisible(false) control the animator, and stop resets progress and redraws the parent view.
 */
package com.alvetia.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 圆圈进度动画: 一段圆弧绕圆心旋转, 同时伸缩, 每转一圈换下一个颜色。
 */
public class MaterialProgressDrawable extends Drawable implements Animatable {

    /**
     * Milliseconds per turn, which is also the time between color changes.
     */
    private static final long CYCLE_DURATION = 1332;

    private final View parent;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator;

    /**
     * The default holds one color, so the modulo uses below never divide by zero.
     */
    private int[] colors = new int[]{0xFF000000};
    private int colorIndex = 0;
    /**
     * Only 0 or 1, flipped on each repeat. It adds 1.5 turns to the start angle so each turn
     * begins where the last ended.
     */
    private int cycleParity = 0;
    private int backgroundColor = 0;
    private int alpha = 255;
    private float progress = 0f;

    private int width;
    private int height;
    private float centerRadius;
    private float strokeWidth;

    public MaterialProgressDrawable(Context context, View parent) {
        this.parent = parent;
        float density = context.getResources().getDisplayMetrics().density;
        // Example at density 2: an 80x80 box, radius 17 (17.5 truncated) and stroke 5. Only width,
        // height, radius and stroke are kept.
        setSizeParameters((int) (40 * density), (int) (40 * density), (int) (8.75f * density),
                (int) (2.5f * density), (int) (10 * density), (int) (5 * density));

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.SQUARE);
        circlePaint.setStyle(Paint.Style.FILL);

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // The modulo wraps back to the first color after the last one.
                colorIndex = (colorIndex + 1) % colors.length;
                cycleParity = (cycleParity + 1) % 2;
            }
        });
    }

    /**
     * 设置尺寸: 绘制区域宽高、圆弧半径、线宽; 箭头尺寸不绘制, 只为与调用方一致而保留。
     */
    public void setSizeParameters(int width, int height, int centerRadius, int strokeWidth,
                                  int arrowWidth, int arrowHeight) {
        this.width = width;
        this.height = height;
        this.centerRadius = centerRadius;
        this.strokeWidth = strokeWidth;
        arcPaint.setStrokeWidth(strokeWidth);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setColorSchemeColors(int... colors) {
        // Null or empty input keeps the current colors, so the array is never empty.
        if (colors == null || colors.length == 0) {
            return;
        }
        this.colors = colors;
        // The reset makes the next draw use the first of the new colors.
        colorIndex = 0;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        if (backgroundColor != 0) {
            circlePaint.setColor(backgroundColor);
            // Scales the background color's own alpha by the drawable's alpha. Example: a
            // background alpha of 128 with drawable alpha 128 gives 64. The unsigned shift keeps
            // the top byte positive.
            circlePaint.setAlpha(alpha * (backgroundColor >>> 24) / 255);
            canvas.drawCircle(cx, cy, Math.min(bounds.width(), bounds.height()) / 2f, circlePaint);
        }
        // A radius of 0 or less falls back to the largest circle that fits the bounds, less one
        // stroke width.
        float radius = centerRadius > 0 ? centerRadius
                : Math.min(bounds.width(), bounds.height()) / 2f - strokeWidth;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc grows during the first half of a turn and shrinks during the second.
        float sweep = 20f + 250f * (progress < 0.5f ? progress * 2 : (1 - progress) * 2);
        // Example: parity 0 ends at progress 1 with 540°, and parity 1 starts at progress 0 with
        // 540° too. Parity 1 ends at 1080°, which matches 0° at the next start.
        float start = 360f * (progress + cycleParity) * 1.5f;
        // The modulo keeps the index inside the current array.
        arcPaint.setColor(colors[colorIndex % colors.length]);
        arcPaint.setAlpha(alpha);
        canvas.drawArc(arcBounds, start, sweep, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc is filtered; the background circle keeps its own color.
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because everything outside the arc and circle is transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            // Becoming visible again does not restart the animation; start has to be called again.
            stop();
        }
        return changed;
    }

    @Override
    public void start() {
        // The check keeps a running animation from restarting and resetting its color.
        if (!animator.isStarted()) {
            colorIndex = 0;
            animator.start();
        }
    }

    @Override
    public void stop() {
        // cancel does not fire onAnimationRepeat, so color and parity stay as they were. Progress
        // 0 makes the next draw show a 20° arc.
        animator.cancel();
        progress = 0f;
        // The parent view is invalidated directly, so it redraws even when the drawable has no
        // callback set.
        parent.invalidate();
    }

    @Override
    public boolean isRunning() {
        return animator.isStarted();
    }
}

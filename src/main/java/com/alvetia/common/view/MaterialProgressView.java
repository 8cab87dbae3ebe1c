/*
 * An ImageView that shows its own MaterialProgressDrawable as a spinning circle, sized and started
 * from onLayout. onLayout takes the diameter from the measured size, adds a circular background,
 * with an elevation shadow on Lollipop and later or a drawn shadow with padding before it, then
 * passes size, radius, stroke and trim values to the drawable and starts it when visible.
 * Visibility changes and attach or detach keep the drawable's visible state and animation in step
 * with the view. setImageDrawable and setImageResource are final no-ops, so the code here installs
 * the drawable through super.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.alvetia.common.R;

/*
 * 圆圈动画
 */
public class MaterialProgressView extends ImageView {

    /**
     * Receives this view's animation start and end callbacks, with getAnimation() as the argument.
     */
    private Animation.AnimationListener animationListener;
    /**
     * The size of the progress circle
     */
    private int diameter;

    private MaterialProgressDrawable progressDrawable;
    private ShapeDrawable backgroundDrawable;
    /**
     * Set in init to 3 dp in pixels, for example 6 at density 2.
     */
    private int strokeWidth;
    private int circleColor;
    private int defaultColor;

    /**
     * Any value not above 0 makes onLayout derive the radius from the diameter.
     */
    private int radiusOverride;
    /**
     * -1 makes onLayout use 4 stroke widths here, and endTrim likewise falls back to 2 stroke
     * widths.
     */
    private int startTrim = -1;
    private int endTrim = -1;
    /**
     * progress and max are only stored and read back; setProgress ignores values while max is 0 or
     * less.
     */
    private int progress = 0;
    private int max = 0;

    /**
     * Checked only when onLayout builds the background, which happens only while the view has
     * none.
     */
    private boolean circleBackgroundEnabled = true;

    private int[] colorScheme = new int[]{Color.BLACK};
    /**
     * 0 until the first onLayout sets it, so an onMeasure before that adds no shadow room.
     */
    private int shadowRadius;

    public MaterialProgressView(Context context) {
        super(context);

        init(context, null, 0);
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs, 0);
    }

    public MaterialProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        circleColor = 0xFFFAFAFA;
        defaultColor = circleColor;
        colorScheme = new int[]{defaultColor};

        radiusOverride = -1;

        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        strokeWidth = (int) (3.0f * metrics.density);

        progressDrawable = new MaterialProgressDrawable(getContext(), this);

        // The scheme starts as the circle colour and is then replaced with the module icon colour.
        setColorSchemeColors(getResources().getColor(R.color.module_common_color_icon));
        // super is needed because this class's setImageDrawable does nothing.
        super.setImageDrawable(progressDrawable);
    }

    private boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public int getVisibility() {
        return super.getVisibility();
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (null != animationListener) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (null != animationListener) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Stops any running animation and requests layout, so onLayout starts it again if the view
        // is visible.
        super.onAttachedToWindow();
        if (null != progressDrawable) {
            progressDrawable.stop();
            progressDrawable.setVisible(getVisibility() == VISIBLE, false);
            requestLayout();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != progressDrawable) {
            progressDrawable.stop();
            progressDrawable.setVisible(false, false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Falls back to 56 dp when not measured, for example 112 px at density 2.
        if (diameter <= 0) {
            diameter = (int) (metrics.density * 56);
        }
        // Built only while no background is set; once it is set, later layouts skip this block.
        if (getBackground() == null && circleBackgroundEnabled) {
            final int shadowYOffset = (int) (1.75f * metrics.density);
            final int shadowXOffset = (int) (0.0f * metrics.density);
            shadowRadius = (int) (3.5f * metrics.density);

            if (isLollipop()) {
                backgroundDrawable = new ShapeDrawable(new OvalShape());
                ViewCompat.setElevation(this, 4f * metrics.density);
            } else {
                // The shape gets the diameter minus two shadow radii, for example 112 - 2 * 7 = 98
                // at density 2.
                ShadowOvalShape oval = new ShadowOvalShape(shadowRadius, diameter - shadowRadius * 2);
                backgroundDrawable = new ShapeDrawable(oval);
                // A software layer is used because paint shadow layers on shapes are not drawn
                // with hardware acceleration on these older versions.
                ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, backgroundDrawable.getPaint());
                backgroundDrawable.getPaint().setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset,
                        0x1E000000);
                final int padding = shadowRadius;
                // set padding so the inner image sits correctly within the shadow.
                setPadding(padding, padding, padding, padding);
            }
            backgroundDrawable.getPaint().setColor(circleColor);
            setBackgroundDrawable(backgroundDrawable);
        }

        progressDrawable.setBackgroundColor(circleColor);
        progressDrawable.setColorSchemeColors(colorScheme);

        // The radius defaults to a quarter of the diameter less two strokes: 112 and stroke 6 give
        // (112 - 12) / 4 = 25, and the last two arguments default to 24 and 12.
        progressDrawable.setSizeParameters(diameter, diameter,
                radiusOverride > 0 ? radiusOverride : (diameter - strokeWidth * 2) / 4, strokeWidth,
                startTrim < 0 ? 4 * strokeWidth : startTrim, endTrim < 0 ? 2 * strokeWidth : endTrim);
        // Clearing first makes ImageView take the drawable as new and re-read its size.
        super.setImageDrawable(null);
        super.setImageDrawable(progressDrawable);
        progressDrawable.setAlpha(255);

        // The animation starts on every layout while the view is visible.
        if (getVisibility() == VISIBLE) {
            progressDrawable.start();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Below Lollipop each side grows by two shadow radii, for example 98 to 112 with
        // shadowRadius 7.
        if (!isLollipop()) {
            // Leave room for the shadow.
            setMeasuredDimension(getMeasuredWidth() + shadowRadius * 2, getMeasuredHeight()
                    + shadowRadius * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Only recolours a ShapeDrawable background and never calls the base method, so with any other
     * background nothing changes; circleColor is not updated.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setCircleBackgroundEnabled(boolean enableCircleBackground) {
        this.circleBackgroundEnabled = enableCircleBackground;
    }

    public void setColorSchemeColors(int... colors) {
        // Kept so each onLayout passes the scheme to the drawable again.
        this.colorScheme = colors;
        if (null != progressDrawable) {
            progressDrawable.setColorSchemeColors(colors);
        }
    }

    /**
     * @param colorResIds int[] of Android color resources that are used in the animation.
     */
    public void setColorSchemeResources(int... colorResIds) {
        final Resources res = getResources();
        // Resolves each resource id to a colour, in the same order, before applying the scheme.
        int[] colorRes = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colorRes[i] = res.getColor(colorResIds[i]);
        }
        this.setColorSchemeColors(colorRes);
    }

    @Override
    public final void setImageDrawable(Drawable drawable) {
    }

    @Override
    public final void setImageResource(int resId) {
    }

    @Override
    public final void setImageURI(Uri uri) {
        super.setImageURI(uri);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        int max = getMax();
        if (max > 0) {
            this.progress = progress;
        }
    }

    /**
     * Showing always restarts the animation, and any other visibility stops it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (null != progressDrawable) {
            progressDrawable.setVisible(visibility == VISIBLE, false);
            // Stop animation when the ProgressBar is hidden.
            if (visibility != VISIBLE) {
                progressDrawable.stop();
            } else {
                // A running drawable is stopped before start is called again.
                if (progressDrawable.isRunning()) {
                    progressDrawable.stop();
                }
                progressDrawable.start();
            }
        }
    }

    /**
     * Draws a soft shadow around a filled circle, both centred in the view: a gradient circle of
     * radius diameter/2 + shadowRadius, then the shape's paint at diameter/2, for example 56 and
     * 49 for diameter 98 and shadowRadius 7.
     */
    private class ShadowOvalShape extends OvalShape {

        private RadialGradient shadowGradient;
        private int shadowRadius;
        private int diameter;
        private Paint shadowPaint;

        public ShadowOvalShape(int shadowRadius, int diameter) {
            super();
            shadowPaint = new Paint();
            this.shadowRadius = shadowRadius;
            this.diameter = diameter;
            // The gradient fades from translucent black to transparent over shadowRadius.
            shadowGradient = new RadialGradient(this.diameter / 2, this.diameter / 2, this.shadowRadius,
                    new int[]{Color.argb(61, 0, 0, 0), Color.TRANSPARENT},
                    null, Shader.TileMode.CLAMP);
            shadowPaint.setShader(shadowGradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = MaterialProgressView.this.getWidth();
            final int viewHeight = MaterialProgressView.this.getHeight();
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + shadowRadius),
                    shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2), paint);
        }
    }
}

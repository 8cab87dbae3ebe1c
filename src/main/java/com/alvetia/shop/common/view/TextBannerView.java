/*
 * Shows a rotating banner with one text at a time inside a ViewFlipper and advances it on a timer.
 * Styled attributes set the interval, text color, size and style, alignment, strike-through or
 * underline, and the in/out animation pair. readAttributes also creates the flipper and arms the
 * timer. setDatas and setDatasWithIcon replace the flipper's children with one TextView per
 * string; the latter adds a compound drawable and wraps each TextView in a row. FlipRunnable
 * reposts itself while isRunning. Attaching to a window starts the timer and detaching stops it.
 */
package com.alvetia.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.AnimRes;

import com.alvetia.common.util.DensityUtils;
import com.alvetia.shop.R;

import java.util.List;

public class TextBannerView extends RelativeLayout {


    /**
     * Default for paintFlags when the attribute is absent; it falls into the default branch in
     * readAttributes.
     */
    private static final int INVALID = -1;
    private int intervalMillis = 3000;// 轮播的时间间隔
    private boolean isRunning; // 是否处于轮播状态
    private boolean isDetached; // 是否已从窗口分离
    private boolean singleLine = false; // 是否单行显示
    private int textColor = Color.BLACK; // 字体颜色
    private int textSize = 16; // 字体大小(dp)
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL; // 显示位置(left center right)
    private boolean useCustomAnim = false;
    private int animType = 0;
    @AnimRes
    private int inAnimRes = R.anim.anim_right_in;
    @AnimRes
    private int outAnimRes = R.anim.anim_left_out;

    private boolean hasDuration = false;
    private int animDuration = 1500;  //动画时长

    /**
     * After readAttributes this holds Paint flag bits, not the 0/1 attribute code.
     */
    private int paintFlags = INVALID; // 0 删除线, 1 下划线

    private int textStyle = Typeface.NORMAL;
    ViewFlipper flipper;
    List<String> texts;
    OnItemClickListener itemClickListener;
    /**
     * A single runnable instance, so removeCallbacks in stopFlipping can find the pending post.
     */
    private FlipRunnable flipTask = new FlipRunnable();

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }


    /**
     * Both animations are reloaded and given animDuration on every flip.
     */
    private void setAnimations(@AnimRes int animIn, @AnimRes int animOut) {
        Animation in = AnimationUtils.loadAnimation(getContext(), animIn);
        in.setDuration(animDuration);
        flipper.setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), animOut);
        out.setDuration(animDuration);
        flipper.setOutAnimation(out);
    }

    private class FlipRunnable implements Runnable {
        @Override
        public void run() {
            if (isRunning) {
                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();
                // The next delay adds the animation length to the interval. With the defaults, the
                // first flip comes after 3000 ms and each later one 4500 ms after the previous.
                postDelayed(this, intervalMillis + animDuration);
            } else {
                stopFlipping();
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs,
            R.styleable.TextBannerView, 0, 0);
        // Attribute indices used here: 0 duration, 1 animation type, 2 paint style, 3 gravity, 4
        // interval, 5 single line, 6 color, 7 size, 8 text style.
        intervalMillis = arr.getInteger(4, intervalMillis);
        singleLine = arr.getBoolean(5, false);
        textColor = arr.getColor(6, textColor);
        if (arr.hasValue(7)) {
            // The size is read as a plain integer and applied in bindText as dp.
            textSize = arr.getInteger(7, this.textSize);
        }
        // Gravity codes: 0 is left, 1 is center and 2 is right, with vertical centering; any other
        // code keeps the left default.
        int gravityIndex = arr.getInt(3, 0);
        switch (gravityIndex) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        this.hasDuration = arr.hasValue(0);
        this.animDuration = arr.getInt(0, this.animDuration);
        // Animation codes 0 to 3 pick bottom-in/top-out, top-in/bottom-out, right-in/left-out and
        // left-in/right-out. Without the attribute, or with any other code, the pair is
        // right-in/left-out.
        this.useCustomAnim = arr.hasValue(1);
        this.animType = arr.getInt(1, animType);
        if (this.useCustomAnim) {
            switch (animType) {
                case 0:
                    inAnimRes = R.anim.anim_bottom_in;
                    outAnimRes = R.anim.anim_top_out;
                    break;
                case 1:
                    inAnimRes = R.anim.anim_top_in;
                    outAnimRes = R.anim.anim_bottom_out;
                    break;
                case 2:
                    inAnimRes = R.anim.anim_right_in;
                    outAnimRes = R.anim.anim_left_out;
                    break;
                case 3:
                    inAnimRes = R.anim.anim_left_in;
                    outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            inAnimRes = R.anim.anim_right_in;
            outAnimRes = R.anim.anim_left_out;
        }
        this.paintFlags = arr.getInt(2, this.paintFlags);
        // Code 0 maps to strike-through and 1 to underline; anything else, INVALID included, gives
        // only anti-aliasing. Each branch includes ANTI_ALIAS_FLAG because bindText replaces the
        // paint's whole flag set.
        switch (this.paintFlags) {
            case 0:
                this.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            case 1:
                this.paintFlags = Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
                break;
            default:
                this.paintFlags = Paint.ANTI_ALIAS_FLAG;
                break;
        }
        this.textStyle = arr.getInt(8, this.textStyle);
        arr.recycle();
        // Codes 0 to 3 map to the Typeface style constants, which have the same values, so any
        // other code passes to setTypeface unchanged.
        switch (textStyle) {
            case 0:
                textStyle = Typeface.NORMAL;
                break;
            case 1:
                textStyle = Typeface.BOLD;
                break;
            case 2:
                textStyle = Typeface.ITALIC;
                break;
            case 3:
                textStyle = Typeface.BOLD_ITALIC;
                break;
        }

        // The flipper is built during construction, so setDatas can be called at any time
        // afterwards.
        flipper = new ViewFlipper(getContext());
        flipper.setLayoutParams(new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(flipper);
        // isDetached starts false, so the timer is armed before attachment; the later
        // onAttachedToWindow call then returns early because isRunning is already true.
        startFlipping();
        flipper.setOnClickListener(new TextBannerClickListener(this));

    }

    private void bindText(TextView text, int position) {
        text.setText(texts.get(position));
        text.setSingleLine(singleLine);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        text.setGravity(gravity);
        // setFlags replaces the paint's flags instead of adding to them.
        text.getPaint().setFlags(this.paintFlags);
        text.setTypeface(null, textStyle);
    }

    public void startFlipping() {
        // The guard keeps the runnable from being posted twice and from being posted while
        // off-window.
        if (!isRunning && !isDetached) {
            isRunning = true;
            postDelayed(flipTask, intervalMillis);
        }
    }

    /**
     * A null or empty list leaves the current children in place.
     */
    public void setDatasWithIcon(List<String> texts, Drawable drawable, int drawableRes, int gravity) {
        this.texts = texts;
        if (this.texts != null && this.texts.size() > 0) {
            this.flipper.removeAllViews();
            for (int i = 0; i < this.texts.size(); i++) {
                TextView text = new TextView(getContext());
                bindText(text, i);
                text.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
                // drawableRes is used as a size in dp; e.g. 16 gives a square of dpToPx(16) on
                // each side. The same Drawable instance goes on every TextView. A gravity other
                // than LEFT, TOP, RIGHT or BOTTOM sets no drawable.
                int paddingWidth = DensityUtils.dpToPx(drawableRes);
                drawable.setBounds(0, 0, paddingWidth, paddingWidth);
                if (gravity == Gravity.LEFT) {
                    text.setCompoundDrawables(drawable, null, null, null);
                } else if (gravity == Gravity.TOP) {
                    text.setCompoundDrawables(null, drawable, null, null);
                } else if (gravity == Gravity.RIGHT) {
                    text.setCompoundDrawables(null, null, drawable, null);
                } else if (gravity == Gravity.BOTTOM) {
                    text.setCompoundDrawables(null, null, null, drawable);
                }

                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The row is aligned by the banner's gravity attribute, not by the gravity
                // parameter, which only picks the drawable side.
                linearLayout.setGravity(this.gravity);
                linearLayout.addView(text, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                flipper.addView(linearLayout, i);
            }
        }
    }

    public void stopFlipping() {
        if (isRunning) {
            // Removing the pending post stops the next flip; one already in progress finishes.
            removeCallbacks(flipTask);
            isRunning = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.isDetached = false;
        this.startFlipping();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting isDetached first makes any later startFlipping call a no-op until the view is
        // reattached.
        this.isDetached = true;
        this.stopFlipping();
    }

    public void setDatas(List<String> texts) {
        this.texts = texts;
        // A null or empty list keeps the previous children; each string becomes one TextView at
        // the matching index.
        if (this.texts != null && this.texts.size() > 0) {
            flipper.removeAllViews();
            for (int i = 0; i < this.texts.size(); i++) {
                TextView text = new TextView(getContext());
                bindText(text, i);
                flipper.addView(text, i);
            }
        }

    }


    public void setItemOnClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

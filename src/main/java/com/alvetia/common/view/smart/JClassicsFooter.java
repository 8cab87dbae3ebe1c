/*
 * A load-more footer for SmartRefreshLayout showing one centered title line whose text follows the
 * layout's states. The constructors build the title view and read styled attributes; the layout
 * then calls onInitialized with its kernel, and later onStateChanged, setNoMoreData and onFinish
 * rewrite the title. Once noMoreData is set, state changes and finish calls leave the no-more-data
 * text in place. Every title text comes from the static text fields, which all instances share.
 */
package com.alvetia.common.view.smart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.alvetia.common.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 经典页脚
 */
@SuppressWarnings("unused")
public class JClassicsFooter extends RelativeLayout implements RefreshFooter {
    /**
     * Static and mutable, so reassigning one changes what every footer shows from its next title
     * update; text already on screen stays until then.
     */
    public static String finishText = "上拉加载更多";
    public static String releaseToLoadText = "释放立即加载";
    public static String loadingText = "正在加载...";
    public static String refreshingText = "正在刷新...";
    public static String finishSuccessText = "加载完成";
    public static String finishFailText = "加载失败";
    public static String noMoreDataText = "没有更多数据了";

    protected TextView titleView;
    protected RefreshKernel refreshKernel;

    protected SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    /**
     * Boxed copy of the primary color; it stays null until setPrimaryColor is called, while
     * primaryColor defaults to 0.
     */
    protected Integer primaryColorBoxed;
    protected Integer accentColor;

    protected int primaryColor;
    /**
     * Milliseconds returned from onFinish so the layout keeps the result text on screen before
     * closing; the srlFinishDuration attribute can override it.
     */
    protected int finishDuration = 500;//动画结束时间
    /**
     * Vertical padding kept aside so onMeasure can restore it after zeroing it for an exact
     * height; initView replaces these defaults.
     */
    protected int footerPaddingTop = 20;
    protected int footerPaddingBottom = 20;
    protected boolean noMoreData = false;

    public JClassicsFooter(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public JClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public JClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        titleView = new TextView(context);
        titleView.setId(android.R.id.widget_frame);
        titleView.setTextColor(0xff666666);
        titleView.setText(finishText);
        // The title has a fixed height from a dimension resource and is centered, so the footer's
        // height comes from it plus the vertical padding.
        LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                                                          context.getResources()
                                                                  .getDimensionPixelOffset(R.dimen.module_common_dp50));
        titleLayoutParams.leftMargin = context.getResources()
                .getDimensionPixelOffset(R.dimen.module_common_dp15);
        titleLayoutParams.rightMargin = context.getResources()
                .getDimensionPixelOffset(R.dimen.module_common_dp15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setBackgroundColor(0xffffffff);
        titleLayoutParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleLayoutParams);


        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsFooter);

        finishDuration = ta.getInt(R.styleable.ClassicsFooter_srlFinishDuration, finishDuration);
        // The attribute is read as an index into SpinnerStyle.values, defaulting to the ordinal of
        // the Translate style set above.
        spinnerStyle = SpinnerStyle.values[ta.getInt(R.styleable.ClassicsFooter_srlClassicsSpinnerStyle,
                                         spinnerStyle.ordinal)];

        if (ta.hasValue(R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            // An explicit title size is applied in pixels; without one the size is 16 in
            // setTextSize's default sp unit.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                  ta.getDimensionPixelSize(R.styleable.ClassicsFooter_srlTextSizeTitle,
                                                           SmartUtil.dp2px(16.0F)));
        } else {
            titleView.setTextSize(16);
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlPrimaryColor)) {
            // The color setters run here before any kernel exists, so setPrimaryColor only stores
            // the color until onInitialized applies it.
            setPrimaryColor(ta.getColor(R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsFooter_srlAccentColor)) {
            setAccentColor(ta.getColor(R.styleable.ClassicsFooter_srlAccentColor, 0));
        }

        ta.recycle();

        // Each zero vertical padding becomes 20dp and each nonzero one is kept; for example top 0
        // and bottom 8 px give a top of dp2px(20) and a bottom of 8 px. Both values are saved for
        // onMeasure.
        if (getPaddingTop() == 0) {
            if (getPaddingBottom() == 0) {
                footerPaddingTop = SmartUtil.dp2px(20.0F);
                footerPaddingBottom = SmartUtil.dp2px(20.0F);
                setPadding(getPaddingLeft(), footerPaddingTop, getPaddingRight(), footerPaddingBottom);
            } else {
                footerPaddingTop = SmartUtil.dp2px(20.0F);
                footerPaddingBottom = getPaddingBottom();
                setPadding(getPaddingLeft(), footerPaddingTop, getPaddingRight(), footerPaddingBottom);
            }
        } else {
            if (getPaddingBottom() == 0) {
                footerPaddingTop = getPaddingTop();
                footerPaddingBottom = SmartUtil.dp2px(20.0F);
                setPadding(getPaddingLeft(), footerPaddingTop, getPaddingRight(), footerPaddingBottom);
            } else {
                footerPaddingTop = getPaddingTop();
                footerPaddingBottom = getPaddingBottom();
            }
        }
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Shows success or failure text and asks the layout to wait finishDuration; with no more
        // data the title is left alone and 0 is returned, so the layout closes without delay.
        if (!noMoreData) {
            titleView.setText(success ? finishSuccessText : finishFailText);
            return finishDuration;
        } else {
            return 0;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The title is rewritten only on an actual change, so repeated calls with the same value
        // keep the current text; the call reports true either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            titleView.setText(noMoreData ? noMoreDataText : finishText);
        }
        return true;
    }

    public JClassicsFooter setAccentColor(@ColorInt int accentColor) {
        this.accentColor = accentColor;
        titleView.setTextColor(accentColor);
        return this;
    }

    public JClassicsFooter setPrimaryColor(@ColorInt int primaryColor) {
        this.primaryColor = primaryColor;
        this.primaryColorBoxed = primaryColor;
        // Before onInitialized there is no kernel, so the color is only stored here and applied
        // there.
        if (refreshKernel != null) {
            refreshKernel.requestDrawBackgroundFor(this, primaryColorBoxed);
        }
        return this;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        // Applies primaryColor, which is still 0 if no primary color was ever set.
        refreshKernel.requestDrawBackgroundFor(this,
                            this.primaryColor);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (!noMoreData) {
            // Any state not listed leaves the title unchanged.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    titleView.setText(finishText);
                    break;
                case Loading:
                case LoadReleased:
                    titleView.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    titleView.setText(releaseToLoadText);
                    break;
                case Refreshing:
                    titleView.setText(refreshingText);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return this.spinnerStyle;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the FixedBehind style reacts: the first color becomes the primary unless the
        // background is a bitmap, and a second color, if given, becomes the accent.
        if (spinnerStyle == SpinnerStyle.FixedBehind) {
            if (colors.length > 0) {
                if (!(getBackground() instanceof BitmapDrawable)) {
                    setPrimaryColor(colors[0]);
                }
                if (colors.length > 1) {
                    setAccentColor(colors[1]);
                    return;
                }
                // With a single color the accent contrasts with it: opaque white gets the default
                // title color, and any other color gets opaque white.
                setAccentColor(colors[0] == 0xffffffff ? 0xff666666 : 0xffffffff);
            }
        }
    }

    public void setTitleBackgroundResource(@DrawableRes int resource) {
        titleView.setBackgroundResource(resource);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With an exact height the vertical padding is dropped so the title gets the full given
        // space; otherwise the saved padding is restored, because a zero set in an earlier exact
        // pass would otherwise carry over.
        final int specType = MeasureSpec.getMode(heightMeasureSpec);
        if (specType == MeasureSpec.EXACTLY) {      //高度已确定时不使用上下内边距
            setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
        } else {
            setPadding(getPaddingLeft(), footerPaddingTop, getPaddingRight(), footerPaddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

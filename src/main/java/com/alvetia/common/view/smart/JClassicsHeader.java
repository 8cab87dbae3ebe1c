/*
 * A SmartRefreshLayout pull-to-refresh header that inflates a layout holding a progress view and
 * only toggles that view's visibility as the layout's state changes. The view is hidden after
 * inflation and on initialization, shown while the user pulls down and during the finish phase,
 * and hidden again while refreshing and when the layout returns to idle. The header always moves
 * with the content and ignores colors, horizontal drags and auto-open requests.
 */
package com.alvetia.common.view.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.alvetia.common.R;
import com.alvetia.common.view.MaterialProgressView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 経典ヘッダー
 */
@SuppressWarnings("unused")
public class JClassicsHeader extends FrameLayout implements RefreshHeader {

    /**
     * Found once in initView by id and toggled by every visibility helper below.
     */
    private MaterialProgressView progressView;

    public JClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public JClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views directly under this FrameLayout.
        View root = inflater.inflate(R.layout.module_common_view_smart_header, this);

        // 进度条
        progressView = root.findViewById(R.id.progress);

        hideProgress();
    }


    /**
     * 显示进度条
     */
    private void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏进度条
     */
    private void hideProgress() {
        // INVISIBLE rather than GONE, so the header keeps its measured size while the progress
        // view is hidden.
        progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示进度条
     */
    private void showPullProgress() {
        progressView.setVisibility(View.VISIBLE);
    }


    /**
     * ↓↓↓ 以下方法为内置实现 -------------------------------------------------------
     */

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /**
     * 视图结束动画时候触发
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        showProgress();
        // Shows the progress view and asks the layout to hold the header for 500 ms before
        // closing.
        return 500;
    }

    /**
     * 水平拖动时触发
     */
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    /**
     * 视图初始化时候触发
     */
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        hideProgress();
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    /**
     * 视图各种状态触发
     */
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only these states change visibility; any other state leaves the progress view as it was.
        switch (newState) {
            case Refreshing:
            case RefreshReleased:
                hideProgress();
                break;
            case None:
                hideProgress();
                break;
            case PullDownToRefresh:
                showPullProgress();
                break;
        }
    }

    /**
     * 视图移动时候触发
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    /**
     * 是否支持水平滑动
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    /**
     * 设置主题颜色
     */
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    /**
     * 获取显示样式
     */
    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    /**
     * 获取显示View
     */
    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

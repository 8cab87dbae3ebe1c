/*
 * Frame that inflates a layout holding an EmptyViewHolder and a LoadingViewHolder, and shows one
 * of three states: everything hidden, the spinner, or the empty message with an optional reload
 * button. The whole frame is made visible or gone together with each state, and the empty holder's
 * refresh callback is a LoadingRefreshCallback built on this view.
 */
package com.alvetia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alvetia.common.R;

public class LoadingView extends FrameLayout {

    private EmptyViewHolder emptyHolder;
    private LoadingViewHolder loadingHolder;
    /**
     * Set by setCallback; the empty holder is given a LoadingRefreshCallback built on this view,
     * not this field's value.
     */
    EmptyViewHolder.RefreshCallback callback;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children here, so both holders
        // are found through the returned view.
        View view = inflater.inflate(R.layout.module_common_view_loading, this);

        emptyHolder = view.findViewById(R.id.emptyHolder);
        emptyHolder.setCallback(new LoadingRefreshCallback(this));
        loadingHolder = view.findViewById(R.id.loadingHolder);
    }

    public void hideAll() {
        this.setVisibility(GONE);
        emptyHolder.setVisibility(GONE);
        loadingHolder.setVisibility(GONE);
    }


    /**
     * Hides the spinner and sets only whether the reload button shows; the empty holder's own
     * visibility is not changed here.
     */
    public void showEmpty(boolean releadBtnIsShow) {
        this.setVisibility(VISIBLE);
        loadingHolder.setVisibility(GONE);
        emptyHolder.setButtonVisible(releadBtnIsShow);
    }

    public void showLoading() {
        this.setVisibility(VISIBLE);
        emptyHolder.setVisibility(GONE);
        loadingHolder.setVisibility(VISIBLE);
    }

    /*
     * The names below give the same three states under other names: showEmpty() shows the loading
     * state, showLoading(isTip) the empty state with or without the reload button.
     */

    public void hide() {
        hideAll();
    }

    /**
     * The alias show() leads to the spinner state, the same as showLoading().
     */
    public void show() {
        showLoading();
    }

    public void hideLoading() {
        hideAll();
    }

    public void showEmpty() {
        showLoading();
    }

    public void showLoading(boolean isTip) {
        showEmpty(isTip);
    }

    public void setBtnStr(String str) {
        emptyHolder.setBtnStr(str);
    }

    public void setCallback(EmptyViewHolder.RefreshCallback callback) {
        this.callback = callback;
    }

    public void setEmptyMsg(String msg) {
        emptyHolder.setTipsText(msg);
    }

    public void setLoadingMsg(String msg) {
        loadingHolder.setLoadingMsg(msg);
    }
}

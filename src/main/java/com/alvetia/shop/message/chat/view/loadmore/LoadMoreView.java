/*
 * Holds a load-more status and, in convert, toggles three child views of a list row so that only
 * the one matching the status is visible. Subclasses supply the row layout and the three child
 * view ids.
 */
package com.alvetia.shop.message.chat.view.loadmore;

import android.view.View;

import com.alvetia.shop.message.chat.adapter.BaseViewHolder;

/**
 * 列表加载更多的视图：加载中、加载失败、没有更多三种状态各有一个子视图
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * Starts at STATUS_DEFAULT, for which convert hides all three children.
     */
    private int loadMoreStatus = STATUS_DEFAULT;

    /**
     * Accepts any int. Values other than LOADING, FAIL and END hide all three children, like
     * STATUS_DEFAULT.
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /**
     * 只显示当前状态对应的子视图
     */
    public void convert(BaseViewHolder holder) {
        // Visibility is set only here, so a status change shows on screen only after convert runs
        // again for the row.
        holder.getView(getLoadingViewId()).setVisibility(loadMoreStatus == STATUS_LOADING ? View.VISIBLE : View.GONE);
        holder.getView(getLoadFailViewId()).setVisibility(loadMoreStatus == STATUS_FAIL ? View.VISIBLE : View.GONE);
        holder.getView(getLoadEndViewId()).setVisibility(loadMoreStatus == STATUS_END ? View.VISIBLE : View.GONE);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}

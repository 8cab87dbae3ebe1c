/*
 * Provides the simple loading layout to LoadMoreView, with the same three child view ids for the
 * loading, failed and ended states that the fetch variant returns.
 */
package com.alvetia.shop.message.chat.view.loadmore;

import com.alvetia.shop.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.message_layout_simple_loading_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

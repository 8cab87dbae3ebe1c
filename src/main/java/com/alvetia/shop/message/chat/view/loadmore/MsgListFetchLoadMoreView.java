/*
 * Provides the fetch-style load-more layout to the LoadMoreView base, along with the ids of its
 * loading, failed and ended child views; nothing else is overridden.
 */
package com.alvetia.shop.message.chat.view.loadmore;

import com.alvetia.shop.R;

public final class MsgListFetchLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.message_layout_custom_fetch_loading_view;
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

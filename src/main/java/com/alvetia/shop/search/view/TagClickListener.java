/*
 * Reports the keyword of a tapped history tag to the owning view's listener, read at tap time;
 * nothing happens while no listener is set.
 */
package com.alvetia.shop.search.view;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final String keyword;

    final SearchHistoryView owner;

    TagClickListener(SearchHistoryView owner, String keyword) {
        this.owner = owner;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onKeywordClick(keyword);
        }
    }
}

/*
 * Handles taps on suggestion rows and reaches the activity through its SearchNoticeCallback owner.
 * doSearch runs before setText, so the text written into the box already equals keyword and no new
 * suggestion lookup starts.
 */
package com.alvetia.shop.search;

import com.alvetia.shop.search.view.SearchActionListener;

class SearchHistoryListener implements SearchActionListener {

    final SearchNoticeCallback owner;

    SearchHistoryListener(SearchNoticeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onKeywordClick(String keyword) {
        owner.activity.keyword = keyword;
        owner.activity.doSearch();
        owner.activity.searchEdit.setText(owner.activity.keyword);
        owner.activity.searchEdit.setSelection(owner.activity.keyword.length());
    }

    @Override
    public void onClearHistory() {

    }
}

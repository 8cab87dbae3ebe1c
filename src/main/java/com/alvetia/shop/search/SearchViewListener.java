/*
 * Handles the history view: tapping a tag searches it, and clearing empties the in-memory history
 * and redraws it.
 */
package com.alvetia.shop.search;

import com.alvetia.shop.search.view.SearchActionListener;

class SearchViewListener implements SearchActionListener {

    final SearchActivity activity;

    SearchViewListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearHistory() {
        // Only the in-memory list is emptied; the cached copy is rewritten the next time doSearch
        // runs.
        activity.historyList.clear();
        activity.setState(0);
        activity.showHistory();
    }

    @Override
    public void onKeywordClick(String keyword) {
        activity.keyword = keyword;
        activity.doSearch();
        activity.searchEdit.setText(activity.keyword);
        activity.searchEdit.setSelection(activity.keyword.length());
    }
}

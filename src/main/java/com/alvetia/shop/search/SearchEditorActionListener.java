/*
 * Runs a search when the keyboard's search action is pressed, taking the trimmed text of the
 * search box as keyword.
 */
package com.alvetia.shop.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            //do search
            activity.keyword = activity.searchEdit.getText().toString().trim();
            activity.doSearch();
            return true;
        }
        return false;
    }
}

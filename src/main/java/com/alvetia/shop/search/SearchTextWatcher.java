/*
 * Reacts to each edit of the search box by toggling the clear button, returning from suggestions
 * to history when the box empties, and asking the WebView for suggestions on new text.
 */
package com.alvetia.shop.search;

import android.text.TextUtils;
import android.view.View;

import com.alvetia.shop.sound.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence text, int i, int i1, int i2) {
        String s = text.toString();
        if (TextUtils.isEmpty(s)){
            activity.clearButton.setVisibility(View.GONE);
            // Only mode 1 returns to history; clearing the box in results mode keeps the results.
            if (activity.state == 1){
                activity.setState(0);
                activity.showHistory();
            }
        }else{
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        // After a search for "shoes", setText("shoes") starts no lookup, but typing "shoes r"
        // loads suggestions for "shoes r".
        if (!TextUtils.isEmpty(s.trim()) && !TextUtils.equals(s.trim(), activity.keyword)){
            activity.loadWebUrl(s.trim());
        }
    }
}

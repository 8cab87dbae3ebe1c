/*
 * Receives taps on suggested or history keywords and the clear-history action.
 */
package com.alvetia.shop.search.view;

public interface SearchActionListener {

    void onKeywordClick(String keyword);

    void onClearHistory();

}

/*
 * Events a paged list reports: visible range, retry, refresh, load more.
 */
package com.alvetia.shop.message.group;

public interface GroupPageListener {
    void onPageChanged(int firstVisibleItem, int lastVisibleItem);

    void onRetry();

    void onRefreshStart();

    void onLoadMore();
}

/*
 * Sends the title of a tapped suggestion row to the adapter's listener, read at tap time, so a
 * listener set after binding still works and a null one makes the tap do nothing.
 */
package com.alvetia.shop.search.view;

import android.view.View;

import com.alvetia.shop.data.bean.search.SearchNoticeBody;

class NoticeClickListener implements View.OnClickListener {
    final SearchNoticeAdapter adapter;
    final SearchNoticeBody body;

    NoticeClickListener(SearchNoticeAdapter adapter, SearchNoticeBody body) {
        this.adapter = adapter;
        this.body = body;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onKeywordClick(body.title);
        }
    }
}

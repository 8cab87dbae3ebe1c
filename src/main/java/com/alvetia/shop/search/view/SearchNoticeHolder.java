/*
 * Holds the title view of one suggestion row, looked up once when the holder is created so that
 * binding needs no lookups.
 */
package com.alvetia.shop.search.view;

import android.view.View;
import android.widget.TextView;

import com.alvetia.base.atapter.BaseSubViewHolder;
import com.alvetia.shop.R;

public class SearchNoticeHolder extends BaseSubViewHolder {

    public final TextView titleView;

    public SearchNoticeHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.search_notice_title);
    }

}

/*
 * Binds search suggestion bodies to rows that show their title, for a vlayout-based list. Each
 * bind attaches a fresh NoticeClickListener that holds the row's body, so a recycled row always
 * reports the title it currently shows.
 */
package com.alvetia.shop.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alvetia.base.atapter.BaseSubAdapter;
import com.alvetia.shop.R;
import com.alvetia.shop.data.bean.search.SearchNoticeBody;

public class SearchNoticeAdapter extends BaseSubAdapter<SearchNoticeBody> {

    SearchActionListener listener;

    public SearchNoticeAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public void setListener(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left untouched; every holder this adapter creates is a
        // SearchNoticeHolder.
        if (!(holder instanceof SearchNoticeHolder)) {
            return;
        }
        SearchNoticeHolder viewHolder = (SearchNoticeHolder) holder;

        SearchNoticeBody body = mValues.get(position);
        viewHolder.titleView.setText(body.title);
        viewHolder.itemView.setOnClickListener(new NoticeClickListener(this, body));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params with attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.view_item_search_notice, parent, false);
        return new SearchNoticeHolder(view);
    }
}

/*
 * Row holder that caches child views by id and passes child clicks to its adapter's child-click
 * listener. The package-private adapter field is set by BaseQuickAdapter.createDataHolder, so
 * holders built any other way do not forward child clicks.
 */
package com.alvetia.shop.message.chat.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行：缓存按 id 找到的子视图
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Null until createDataHolder sets it; addOnClickListener checks for that at click time.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found stores null, which reads back as missing, so it is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the caller.
        return (T) view;
    }

    /**
     * 子视图的点击交给适配器的 OnItemChildClickListener
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        // An unknown id is ignored; the holder is still returned for chaining.
        if (view != null) {
            view.setOnClickListener(v -> {
                // The listener is looked up on each click, so one set after binding still receives
                // clicks.
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            });
        }
        return this;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getConvertView() {
        return itemView;
    }
}

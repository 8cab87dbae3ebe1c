/*
 * Binding logic for one kind of list item, tied to the adapter that owns it.
 * BaseMultiItemQuickAdapter creates subclasses by reflection through a one-argument constructor
 * that accepts the adapter, and calls convert on each bind.
 */
package com.alvetia.shop.message.chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种列表项的绑定逻辑，由多类型适配器按类型创建
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends RecyclerView.ViewHolder, K> {
    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}

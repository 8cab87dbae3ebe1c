/*
 * Multi-type adapter where each view type maps to a layout and a RecyclerViewHolder class. Row
 * views come from the layout, and at bind time a RecyclerViewHolder is looked up by view type plus
 * item key, created by reflection the first time, and then does the actual binding. Those
 * instances stay in a map for as long as the adapter lives, one per distinct type and item key
 * bound.
 */
package com.alvetia.shop.message.chat.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多类型列表适配器：每种类型登记一个行布局和一个 RecyclerViewHolder 类；
 * 每个数据项（按 getItemKey）有自己的 RecyclerViewHolder 实例，由它绑定行。
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    private final Map<String, RecyclerViewHolder> holders = new HashMap<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    /**
     * Registering a view type again replaces both its layout and its holder class.
     */
    protected void addItemType(int viewType, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        layouts.put(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with one header row, position 3 maps to data index 2.
        return getViewType(mData.get(position - getHeaderCount()));
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDataHolder(inflate(layouts.get(viewType), parent));
    }

    @Override
    protected void convert(K holder, T item, int position, boolean isScrolling) {
        int viewType = getViewType(item);
        // Example: type 2 and key "abc" give "2_abc"; an item whose type changes gets a new holder
        // instance.
        String key = viewType + "_" + getItemKey(item);
        RecyclerViewHolder itemHolder = holders.get(key);
        if (itemHolder == null) {
            itemHolder = createHolder(holderClasses.get(viewType));
            holders.put(key, itemHolder);
        }
        itemHolder.convert(holder, item, position, isScrolling);
    }

    /**
     * 用以本适配器为参数的构造方法创建
     */
    private RecyclerViewHolder createHolder(Class<? extends RecyclerViewHolder> holderClass) {
        try {
            for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // Takes the first declared constructor with one parameter that accepts this
                // adapter; setAccessible allows non-public constructors.
                if (types.length == 1 && types[0].isInstance(this)) {
                    constructor.setAccessible(true);
                    return (RecyclerViewHolder) constructor.newInstance(this);
                }
            }
        } catch (Exception e) {
            // Any reflection failure, including one thrown by the constructor, is wrapped and
            // rethrown.
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        // Reached when no declared constructor takes exactly one adapter-compatible argument.
        throw new IllegalStateException("no (adapter) constructor in " + holderClass.getName());
    }

    protected abstract int getViewType(T item);

    protected abstract String getItemKey(T item);
}

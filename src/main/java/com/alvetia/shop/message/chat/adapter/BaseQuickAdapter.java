/*
 * RecyclerView adapter base that holds the data list, tracks whether the list is scrolling, and
 * sends row clicks to an OnItemClickListener. The item count is header rows plus data, and
 * onBindViewHolder turns an adapter position into a data index by subtracting the header count
 * before calling the subclass's convert. Subclasses add header rows by overriding getHeaderCount
 * and create data rows through createDataHolder, which sets up the click listener and the holder's
 * adapter link.
 */
package com.alvetia.shop.message.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：数据列表、行点击与子视图点击、滚动状态
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    protected final RecyclerView recyclerView;
    protected List<T> mData;
    /**
     * Updated by the scroll listener and passed to convert, so binding can tell whether the list
     * is moving.
     */
    private boolean scrolling;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        // A null list becomes a new empty one; otherwise the caller's list itself is kept, so the
        // caller's later changes to it are the adapter's data.
        this.mData = data == null ? new ArrayList<>() : data;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // True for any non-idle state, dragging or settling.
                scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * 数据之前的行数（如顶部的加载更多）
     */
    protected int getHeaderCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + mData.size();
    }

    public boolean isFirstDataItem(int position) {
        // With one header row, the first data item is at position 1.
        return position == getHeaderCount();
    }

    public boolean isLastDataItem(int position) {
        // Example: one header row and 20 items give position 20.
        return position == getHeaderCount() + mData.size() - 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    protected View inflate(int layoutResId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /**
     * 创建数据行
     */
    protected K createDataHolder(View view) {
        K holder = (K) new BaseViewHolder(view);
        // This link lets BaseViewHolder.addOnClickListener reach the child-click listener.
        holder.adapter = this;
        view.setOnClickListener(v -> {
            // The position is read at click time because rows move; NO_POSITION means the row is
            // being removed or laid out, and the click is dropped.
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // The position passed is the adapter position, header rows included.
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position - getHeaderCount()), position, scrolling);
    }

    protected abstract void convert(K holder, T item, int position, boolean isScrolling);
}

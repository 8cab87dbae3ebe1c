/*
 * Adds an optional top row to the multi-type adapter that asks for older data. Once a fetch-more
 * view is set, the header count becomes 1, position 0 gets its own view type, and binding that row
 * while its status is default switches it to loading and calls the listener. The caller answers
 * with fetchMoreComplete, which prepends the items and sets default or end status, or with
 * fetchMoreFailed, after which a tap on the row resets it and triggers a new request. Setting the
 * view changes the row count without a notify, so it belongs before the adapter is attached.
 */
package com.alvetia.shop.message.chat.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetia.shop.message.chat.view.loadmore.LoadMoreView;

import java.util.List;

/**
 * 消息列表适配器：多类型行，顶部一行“加载更早的消息”，滚到顶部时请求更早的数据
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    /**
     * Reserved value kept apart from the data view types registered through addItemType.
     */
    private static final int VIEW_TYPE_FETCH = Integer.MIN_VALUE;

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    private LoadMoreView fetchMoreView;
    private RequestFetchMoreListener fetchMoreListener;

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    public void setFetchMoreView(LoadMoreView fetchMoreView) {
        this.fetchMoreView = fetchMoreView;
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    @Override
    protected int getHeaderCount() {
        return fetchMoreView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Data positions go to the base class, which subtracts the header count to find the item.
        return position < getHeaderCount() ? VIEW_TYPE_FETCH : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FETCH) {
            // The fetch row is a plain holder: no row click listener and no adapter link.
            return (K) new BaseViewHolder(inflate(fetchMoreView.getLayoutId(), parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (position >= getHeaderCount()) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // 顶部这一行出现即请求更早的数据
        if (fetchMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_DEFAULT && fetchMoreListener != null) {
            // Status turns to loading before the request, so rebinding row 0 while it is pending
            // does not ask again.
            fetchMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
            // Posting defers the listener until after the current bind, because it may change the
            // adapter, which RecyclerView does not allow during layout.
            recyclerView.post(() -> fetchMoreListener.onFetchMoreRequested());
        }
        fetchMoreView.convert(holder);
        // 加载失败时点这一行重试
        holder.itemView.setOnClickListener(v -> {
            if (fetchMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                // Back to default and rebinding row 0 makes onBindViewHolder send a new request.
                fetchMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                notifyItemChanged(0);
            }
        });
    }

    /**
     * 更早的数据已取到，放到列表最前面；more 为还有更早的数据
     */
    public void fetchMoreComplete(List<T> older, boolean more) {
        // Example: 5 items and 20 older ones give data indexes 0-19 for the older items, which sit
        // at adapter positions 1-20 behind the header row.
        mData.addAll(0, older);
        // Once more is false the row stays in end status and no further requests are made.
        fetchMoreView.setLoadMoreStatus(more ? LoadMoreView.STATUS_DEFAULT : LoadMoreView.STATUS_END);
        notifyItemChanged(0);
        notifyItemRangeInserted(getHeaderCount(), older.size());
    }

    /**
     * 取更早的数据失败
     */
    public void fetchMoreFailed() {
        fetchMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(0);
    }
}

package com.alvetia.shop.subject;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Loads the next page when scrolling stops near the end of the list.
 */
class ProductScrollListener extends RecyclerView.OnScrollListener {

	final SubjectTabFragment fragment;

	ProductScrollListener(SubjectTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			// Fires when the last visible position reaches the last product, and only while
			// hasMore is set. Example: last 29 with 30 products, so page pageNum is requested.
			if (fragment.pendingPosition >= fragment.products.size() - 1 && fragment.hasMore) {
				fragment.loadPage(false, fragment.pageNum);
			}
		}

	}

	@Override
	public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
		// Visible positions are stored on every scroll, so the idle check always uses the latest
		// ones.
		RecyclerView.LayoutManager lm = fragment.recyclerView.getLayoutManager();
		if (lm instanceof VirtualLayoutManager) {
			fragment.defaultPosition = ((VirtualLayoutManager) lm).findFirstVisibleItemPosition();
			fragment.pendingPosition = ((VirtualLayoutManager) lm).findLastVisibleItemPosition();
		}
	}
}

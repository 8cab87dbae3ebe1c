/*
 * Applies one SubjectRequest result to a SubjectTabFragment. The first-page callbacks replace
 * products and settle the refresh header and empty view, and the load-more callbacks append or
 * update the footer. Every result callback calls endLoading first, which releases the loadPage
 * guard. Both success paths set pageNum to the server page plus one when hasNext, which is the
 * page the next scroll-end load asks for.
 */
package com.alvetia.shop.subject;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.subject.SubjectBean;

class TabResponseCallback implements BaseNetRequest.DataCallback {

	final SubjectTabFragment fragment;

	TabResponseCallback(SubjectTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMoreFailed(Object data) {
		fragment.endLoading();
		fragment.bottomLoadingView.showLoading(false, false);
	}

	@Override
	public void onFirstPageEmpty(Object data) {
		fragment.endLoading();
		fragment.refreshLayout.finishRefresh(100);
		// An empty or failed first page keeps products already shown and shows the empty view only
		// when the list is empty.
		if (fragment.products.size() <= 0) {
			fragment.loadingView.showEmpty(true);
		} else {
			fragment.loadingView.hideAll();
		}
	}

	@Override
	public void onLoadMoreEmpty(Object data) {
		fragment.endLoading();
		fragment.bottomLoadingView.showLoading(true, true);
	}

	@Override
	public void onFirstPageSuccess(Object data) {
		fragment.endLoading();
		fragment.refreshLayout.finishRefresh(100);
		fragment.loadingView.hideAll();
		SubjectBean response = (SubjectBean) data;
		fragment.products.clear();
		// A first page, including a successful pull refresh, replaces the whole list rather than
		// appending.
		fragment.products.addAll(response.body.list);
		fragment.productAdapter.notifyDataSetChanged();
		fragment.pageNum = response.getPageNum();
		fragment.hasMore = response.hasNext();
		if (fragment.hasMore) {
			// For example, server page 1 with hasNext gives pageNum 2. Without hasNext, pageNum
			// stays 1 and the footer shows no-more-data.
			fragment.pageNum += 1;
			fragment.bottomLoadingView.showNoMoreData(false);
		} else {
			fragment.bottomLoadingView.showNoMoreData(true);
		}
	}

	@Override
	public void onFirstPageFailed(Object data) {
		fragment.endLoading();
		fragment.refreshLayout.finishRefresh(100);
		if (fragment.products.size() <= 0) {
			fragment.loadingView.showEmpty(true);
		} else {
			fragment.loadingView.hideAll();
		}
	}

	@Override
	public void onLoadMoreSuccess(Object data) {
		fragment.endLoading();
		fragment.refreshLayout.finishRefresh(100);
		SubjectBean response = (SubjectBean) data;
		// For example, 20 products plus 10 new ones with getItemCount at 30 notifies an insert of
		// 10 items starting at position 20.
		int pos = fragment.products.size();
		fragment.products.addAll(response.body.list);
		fragment.productAdapter.notifyItemRangeInserted(pos, fragment.productAdapter.getItemCount() - pos);
		fragment.pageNum = response.getPageNum();
		fragment.hasMore = response.hasNext();
		if (fragment.hasMore) {
			fragment.pageNum += 1;
			fragment.bottomLoadingView.showNoMoreData(false);
		} else {
			fragment.bottomLoadingView.showNoMoreData(true);
		}

	}

	@Override
	public void onPullFail(Object data) {
		fragment.endLoading();
		fragment.refreshLayout.finishRefresh(100);
	}

	@Override
	public void onStart(Object data) {
		// SubjectRequest only calls this for a non-pull page-1 load, such as the first load or the
		// empty view's retry.
		fragment.loadingView.showLoading();
	}
}

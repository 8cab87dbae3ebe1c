/*
 * Lets the empty view's refresh action retry loading the fragment's first page as a normal load
 * rather than a pull refresh.
 */
package com.alvetia.shop.subject;

import com.alvetia.common.view.EmptyViewHolder;

class EmptyViewListener implements EmptyViewHolder.RefreshCallback {

	final SubjectTabFragment fragment;

	EmptyViewListener(SubjectTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadPage(false, 1);
	}
}

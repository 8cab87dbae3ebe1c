/*
 * Sends a pull-to-refresh straight to loadPage as a pull refresh of page 1, so SubjectRequest
 * skips onStart and a failure goes to onPullFail.
 */
package com.alvetia.shop.subject;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

	final SubjectTabFragment fragment;

	RefreshListener(SubjectTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		fragment.loadPage(true, 1);
	}
}

package com.alvetia.shop.subject;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d_2;

class RefreshListener implements d_2 {

	final SubjectTabFragment fragment;

	RefreshListener(SubjectTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(@NonNull j refreshLayout) {
		// Pull-to-refresh restarts at page 1; it is ignored while another load runs.
		fragment.loadPage(true, 1);
	}
}

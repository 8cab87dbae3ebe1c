/*
 * Applies the activity's one subject request to the screen: loading on start, title and tabs on
 * success, and the empty view on an empty or failed first page.
 */
package com.alvetia.shop.subject;

import android.text.TextUtils;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.subject.SubjectBean;

class SubjectActivityCallback implements BaseNetRequest.DataCallback {

	final SubjectActivity activity;

	SubjectActivityCallback(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Object data) {
		activity.loadingView.showLoading();
	}

	@Override
	public void onFirstPageSuccess(Object data) {
		activity.loadingView.hideAll();
		SubjectBean subject = (SubjectBean) data;
		// An empty name keeps the blank title that initView set.
		if (!TextUtils.isEmpty(subject.body.name)) {
			activity.titleView.setText(subject.body.name);
		}
		activity.bindSubject(subject);
	}

	@Override
	public void onFirstPageEmpty(Object data) {
		activity.loadingView.showEmpty(true);
	}

	@Override
	public void onFirstPageFailed(Object data) {
		activity.loadingView.showEmpty(true);
	}

	/**
	 * The activity only ever requests page 1, so the load-more and pull callbacks have nothing to
	 * do.
	 */
	@Override
	public void onLoadMoreSuccess(Object data) {

	}

	@Override
	public void onLoadMoreFailed(Object data) {

	}

	@Override
	public void onLoadMoreEmpty(Object data) {

	}

	@Override
	public void onPullFail(Object data) {

	}
}

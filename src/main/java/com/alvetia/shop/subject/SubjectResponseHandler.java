/*
 * Maps a parsed SubjectBean or a Volley error onto one DataCallback method. A successful reply is
 * split by page number and by whether body is null. Failures and network errors share one order:
 * pull refresh first, then page 1, then later pages. The refresh flag, callback and page are fixed
 * at construction, so each handler serves exactly one request.
 */
package com.alvetia.shop.subject;

import com.android.volley.VolleyError;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.subject.SubjectBean;

class SubjectResponseHandler extends RequestFactory.BeanCallback<SubjectBean> {

	final SubjectRequest request;
	final boolean isPullRefresh;
	final BaseNetRequest.DataCallback callback;
	final int page;

	SubjectResponseHandler(SubjectRequest request, boolean isPullRefresh, BaseNetRequest.DataCallback callback, int page) {
		this.request = request;
		this.isPullRefresh = isPullRefresh;
		this.callback = callback;
		this.page = page;
	}

	@Override
	public void onAsyncResponse(SubjectBean response) {

	}

	@Override
	public void onResponse(SubjectBean response) {
		super.onResponse(response);
		// On success isPullRefresh is not checked, so a successful pull refresh of page 1 reaches
		// onFirstPageSuccess or onFirstPageEmpty.
		if (response.isSuccess()) {
			if (page == 1) {
				if (response.body == null) {
					callback.onFirstPageEmpty(response);
				} else {
					callback.onFirstPageSuccess(response);
				}
			} else {
				if (response.body == null) {
					callback.onLoadMoreEmpty(response);
				} else {
					callback.onLoadMoreSuccess(response);
				}
			}
		} else {
			// Pull refresh is checked first, so a failed refresh of page 1 goes to onPullFail
			// rather than onFirstPageFailed.
			if (isPullRefresh) {
				callback.onPullFail(response);
			} else if (page == 1) {
				callback.onFirstPageFailed(response);
			} else {
				callback.onLoadMoreFailed(response);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Network errors follow the same order as an unsuccessful reply, with the VolleyError as
		// data.
		if (isPullRefresh) {
			callback.onPullFail(error);
		} else if (page == 1) {
			callback.onFirstPageFailed(error);
		} else {
			callback.onLoadMoreFailed(error);
		}
	}
}

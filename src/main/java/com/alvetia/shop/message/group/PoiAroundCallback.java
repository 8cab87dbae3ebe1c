/*
 * Routes a paged nearby-place response to the DataCallback method that fits the page number and
 * the refresh flag stored when GroupApi sent the request. Success is split into first-page or
 * load-more, each either empty or not. Failure is split into pull, first-page or load-more.
 */
package com.alvetia.shop.message.group;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.common.net.RequestFactory;
import com.alvetia.shop.data.bean.message.group.PoiAroundBean;

class PoiAroundCallback extends RequestFactory.BeanCallback<PoiAroundBean> {

    final GroupApi api;
    final boolean isRefresh;
    final BaseNetRequest.DataCallback listener;
    /**
     * Only the value 1 means first page; 0 or a negative value would take the load-more branches.
     */
    final int pageNo;

    PoiAroundCallback(GroupApi api, boolean isRefresh, BaseNetRequest.DataCallback listener, int pageNo) {
        this.api = api;
        this.isRefresh = isRefresh;
        this.listener = listener;
        this.pageNo = pageNo;
    }

    @Override
    public void onAsyncResponse(PoiAroundBean response) {
    }

    @Override
    public void onResponse(PoiAroundBean response) {
        super.onResponse(response);
        if (response.isSuccess()) {
            // Success ignores isRefresh, so isRefresh=true with pageNo=1 and three places calls
            // onFirstPageSuccess.
            if (pageNo == 1) {
                // A missing list counts as empty instead of throwing, since size() is read only
                // after the null check.
                if (response.body == null || response.body.size() <= 0) {
                    listener.onFirstPageEmpty(response);
                } else {
                    listener.onFirstPageSuccess(response);
                }
            } else {
                if (response.body == null || response.body.size() <= 0) {
                    listener.onLoadMoreEmpty(response);
                } else {
                    listener.onLoadMoreSuccess(response);
                }
            }
        } else {
            // A refresh failure wins over the page check: isRefresh=true with pageNo=1 gives
            // onPullFail, while isRefresh=false with pageNo=1 gives onFirstPageFailed.
            if (isRefresh) {
                listener.onPullFail(response);
            } else if (pageNo == 1) {
                listener.onFirstPageFailed(response);
            } else {
                listener.onLoadMoreFailed(response);
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // VolleyErrors use the same three-way choice as failed statuses.
        if (isRefresh) {
            listener.onPullFail(error);
        } else if (pageNo == 1) {
            listener.onFirstPageFailed(error);
        } else {
            listener.onLoadMoreFailed(error);
        }
    }

}

/*
 * Shows search suggestions after the presenter answers a request from handleWebResult. Only
 * onSuccess acts; on start, failure or a null result the current screen is left unchanged.
 */
package com.alvetia.shop.search;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.search.SearchNoticeBean;
import com.alvetia.shop.search.view.SearchNoticeAdapter;

import java.util.LinkedList;

class SearchNoticeCallback implements BaseNetRequest.SingleResultCallback{

    final SearchActivity activity;

    SearchNoticeCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Object milieu) {

    }

    @Override
    public void onSuccess(Object bean) {
        SearchNoticeBean listBean = (SearchNoticeBean) bean;
        // Mode 1 clears keyword and disables pull-to-refresh, so results paging and refresh stop
        // while suggestions show.
        activity.setState(1);
        LinkedList<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        // Replaces the whole adapter chain with a single suggestion list. Setting productAdapter
        // to null makes a later showProductList rebuild the sort bar and footer.
        DelegateAdapter delegateAdapter = new DelegateAdapter(activity.layoutManager, false);
        activity.recyclerView.setAdapter(delegateAdapter);

        activity.products.clear();
        activity.productAdapter = null;

        SearchNoticeAdapter noticeAdapter = new SearchNoticeAdapter(activity.mActivity, new LinearLayoutHelper());
        // The listener gets this callback, not the activity, and reaches the activity through its
        // activity field.
        noticeAdapter.setListener(new SearchHistoryListener(this));
        adapters.add(noticeAdapter);
        delegateAdapter.setAdapters(adapters);
        noticeAdapter.setDatas(listBean.body);
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(Object errorModel) {

    }

    @Override
    public void onReturnNull(Object milieu) {

    }

    @Override
    public void onPullFail(Object milieu) {

    }
}

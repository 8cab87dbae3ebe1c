/*
 * Loads the exchange options into CoinExchangeActivity. silent suppresses only the loading view at
 * start. Success replaces items and shows the header, list and footer sections and the exchange
 * button. Failure shows the empty view only when no items were loaded before.
 */
package com.alvetia.shop.mine.coin;

import android.view.View;

import com.alvetia.common.net.BaseNetRequest;
import com.alvetia.shop.data.bean.mine.coin.ExchangeItemBean;

import java.util.ArrayList;

class CoinExchangeLoadCallback implements BaseNetRequest.TaskCallback {
    final CoinExchangeActivity activity;
    final boolean silent;

    CoinExchangeLoadCallback(CoinExchangeActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onStart(Object data) {
        if (!silent) {
            activity.loadingView.showLoading();
        }
    }

    @Override
    public void onSuccess(Object data) {
        activity.loadingFinish();
        activity.loadingView.hideAll();

        activity.headerAdapter.setRootViewShow(true);
        activity.exchangeAdapter.setRootViewShow(true);
        // Items are cleared first, so a reload replaces the list instead of appending to it.
        activity.items.clear();
        // data must be an ArrayList; this cast does not check the element types, so a wrong
        // element type fails later where items are read.
        ArrayList<ExchangeItemBean.ExchangeItemBody> list = (ArrayList<ExchangeItemBean.ExchangeItemBody>) data;
        activity.items.addAll(list);

        if (!activity.items.isEmpty()) {
            // 默认选中第一个
            ExchangeItemBean.ExchangeItemBody item = activity.items.get(0);
            // The first item is preselected and the button is synced to it; an empty list leaves
            // the button as it was.
            item.isSelect = true;
            activity.updateButton(item);
        }

        activity.exchangeAdapter.setItems(activity.items);
        activity.footerAdapter.setRootViewShow(true);
        activity.exchangeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFail(Object data) {
        activity.loadingFinish();
        if (activity.items.size() > 0) {
            activity.loadingView.hideAll();
        } else {
            activity.loadingView.showEmpty(true);
        }
    }
}

/*
 * Footer view for a list adapter, built on BaseSubAdapterView, that shows either a loading state
 * or a no-more-data state. Its root view is a LoadingViewBottom created in the constructor. Each
 * public show method makes the root view visible before it sets the state.
 */
package com.alvetia.shop.common.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alvetia.common.view.LoadingViewBottom;
import com.alvetia.shop.main.view.BaseSubAdapterView;

public class LoadingBottomHolder extends BaseSubAdapterView implements View.OnClickListener {

    private LoadingViewBottom loadingView;

    public LoadingBottomHolder(@NonNull Context context) {
        super(context);
        initView();
    }


    private void initView() {
        loadingView = new LoadingViewBottom(mContext);
        // The holder's root view is the loading view itself, so setRootViewShow acts on it.
        mRootView = loadingView;
    }

    @Override
    public void onClick(View v) {

    }
    public void showNoMoreData(boolean isReload) {
        setRootViewShow(true);
        loadingView.setNoMoreData(isReload);
    }

    public void showLoading(boolean isLoading, boolean isTip) {
        setRootViewShow(true);
        loadingView.showLoadState(isLoading, isTip);
    }
}

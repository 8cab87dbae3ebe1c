/*
 * Base for header views that inflate one layout and expose it either as a single-view vlayout
 * sub-adapter or wrapped in a LinearLayout for list use. Subclasses supply the layout through
 * getLayoutId. The adapter is built once and reused, and setRootViewShow keeps the root view's
 * visibility and the adapter's shown state in step.
 */
package com.alvetia.shop.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alvetia.base.atapter.SingleViewSubAdapter;

public class BaseSubAdapterView {

    public Context mContext;
    protected View mRootView;

    private SingleViewSubAdapter singleViewSubAdapter;


    public BaseSubAdapterView(Context context) {
        mContext = context;
        // getLayoutId is called from the constructor before subclass field initialisers run, so
        // overrides must return a constant; with 0, mRootView stays null, and getAdapter,
        // getListRootView and setRootViewShow all need it.
        if (getLayoutId() != 0) {
            mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        }

    }


    public SingleViewSubAdapter getAdapter() {
        return getAdapter(new LinearLayoutHelper());
    }

    public SingleViewSubAdapter getAdapter(int count) {
        return getAdapter(new LinearLayoutHelper(), count);
    }

    public SingleViewSubAdapter getAdapter(LayoutHelper layoutHelper) {
        return getAdapter(layoutHelper, 1);
    }


    /**
     * Only the first call's layoutHelper and count are used; later calls return the cached adapter
     * and ignore both arguments.
     */
    public SingleViewSubAdapter getAdapter(LayoutHelper layoutHelper, int count) {
        if (singleViewSubAdapter == null) {
            singleViewSubAdapter = new SingleViewSubAdapter(mContext, layoutHelper, count);
            mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            singleViewSubAdapter.setView(mRootView);
        }
        // Every call, not only the first, calls hidden() on the adapter, so it stays hidden until
        // setRootViewShow(true).
        singleViewSubAdapter.hidden();
        return singleViewSubAdapter;
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * 获取的view用于列表中
     */
    public View getListRootView() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.addView(mRootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return linearLayout;
    }

    /**
     * Before getAdapter has been called, only the root view's visibility changes.
     */
    public void setRootViewShow(boolean isShow) {
        mRootView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (singleViewSubAdapter != null) {
            if (isShow) {
                singleViewSubAdapter.show();
            } else {
                singleViewSubAdapter.hidden();
            }
            singleViewSubAdapter.notifyDataSetChanged();
        }
    }

}

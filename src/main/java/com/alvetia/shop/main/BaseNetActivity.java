/*
 * Activity base that holds list paging state and an isLoading flag. The paging state covers the
 * page number, hasMore, the visible item range and the bottom loading row; loadingStart sets the
 * flag and loadingFinish clears it.
 */
package com.alvetia.shop.main;

import android.annotation.SuppressLint;

import com.alvetia.base.activity.BaseActivity;
import com.alvetia.shop.common.view.LoadingBottomHolder;

@SuppressLint("Registered")
public class BaseNetActivity extends BaseActivity{
    public LoadingBottomHolder bottomLoadingView;
    public int currentPage;
    public boolean hasMore = false;
    public int firstVisibleItem;
    public int lastVisibleItem;

    public void loadingFinish() {
        this.isLoading = false;
    }

    protected boolean isLoading = false;
    protected void loadingStart() {
        this.isLoading = true;

    }

}

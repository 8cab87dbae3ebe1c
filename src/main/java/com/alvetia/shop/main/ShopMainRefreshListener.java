/*
 * Handles pull-to-refresh on the main fragment by working on the tab currently shown in viewPager.
 * For a HomeBaseFragment tab it makes sure a RefreshCompleteCallback is installed as its listener,
 * then calls onVisibilityChanged(true) on it. That callback calls finishRefresh on refreshLayout
 * when the tab reports that loading has finished.
 */
package com.alvetia.shop.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class ShopMainRefreshListener implements OnRefreshListener {


    final ShopMainFragment fragment;

    ShopMainRefreshListener(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no pager adapter there is no tab to reload, so finishRefresh() is called on
        // refreshLayout at once.
        if (this.fragment.pagerAdapter == null) {
            this.fragment.refreshLayout.finishRefresh();
        } else {
            Fragment current = this.fragment.pagerAdapter.getFragment(fragment.viewPager.getCurrentItem());
            // Tabs of any other type are left untouched, and no finishRefresh call is made here
            // for them.
            if (current instanceof HomeBaseFragment) {
                HomeBaseFragment baseFragment = (HomeBaseFragment) current;
                // An existing listener is kept rather than replaced, so the refresh only finishes
                // if that listener does so.
                if (baseFragment.getListener() == null) {
                    baseFragment.setListener(new RefreshCompleteCallback(this));
                }

                baseFragment.onVisibilityChanged(true);
            }

        }
    }
}

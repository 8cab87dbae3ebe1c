package com.alvetia.shop.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d_2;

class ShopMainRefreshListener implements d_2 {


    final ShopMainFragment fragment;

    ShopMainRefreshListener(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(@NonNull j refreshLayout) {
        // With no pager adapter there is no tab to reload, so b() is called on refreshLayout at
        // once.
        if (this.fragment.pagerAdapter == null) {
            this.fragment.refreshLayout.b();
        } else {
            Fragment current = this.fragment.pagerAdapter.getFragment(fragment.viewPager.getCurrentItem());
            if (current instanceof HomeBaseFragment) {
                HomeBaseFragment baseFragment = (HomeBaseFragment) current;
                // A listener is set only when none exists, so any listener the tab already has is
                // kept.
                if (baseFragment.getListener() == null) {
                    baseFragment.setListener(new RefreshCompleteCallback(this));
                }

                // Tabs that are not HomeBaseFragment get no call, and refreshLayout is left as it
                // is for them.
                baseFragment.onVisibilityChanged(true);
            }

        }
    }
}

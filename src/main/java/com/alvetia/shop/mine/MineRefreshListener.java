/*
 * Pull-to-refresh handler: it reloads only the account details without the loading display.
 * Products are not reloaded, and the callback in loadAccountDetail ends the refresh animation.
 */
package com.alvetia.shop.mine;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

class MineRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {


    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.loadAccountDetail(false, false);
    }
}

package com.alvetia.shop.mine;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

/**
 * Pull-to-refresh reloads only the account detail, with isShowLoading false. The product list is
 * left as it is.
 */
class MineRefreshListener implements com.scwang.smartrefresh.layout.d.d_2 {


    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void a(@NonNull j refreshLayout) {
        fragment.loadAccountDetail(false, false);
    }
}

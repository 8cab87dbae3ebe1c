package com.alvetia.shop.mine.coin;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d_2;

class MoneyRefreshListener implements d_2 {
    final MoneyDetailActivity activity;

    MoneyRefreshListener(MoneyDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads the balance quietly and reloads page 1 as a refresh. A refresh skips onStart, so
     * rows already shown stay on screen.
     */
    @Override
    public void a(@NonNull j refreshLayout) {
        activity.loadBalance(false);
        activity.loadPage(true, 1);
    }
}

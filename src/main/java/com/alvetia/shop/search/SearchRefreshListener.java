package com.alvetia.shop.search;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.d.d_2;

class SearchRefreshListener implements d_2 {

    final SearchActivity activity;

    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@NonNull j refreshlayout) {
        // Reloads page 1 with refresh=true, but only while results are shown (state 2). Other
        // states do nothing.
        if (activity.state == 2) {
            activity.loadProducts(true, 1, activity.keyword);
        }
    }
}

/*
 * An ArrayList of pager items that also carries the Context given at construction, which
 * FragmentPagerItems uses for string resources and the adapter uses to instantiate fragments.
 */
package com.alvetia.shop.common.view.page;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItemList<T extends PagerItem> extends ArrayList<T> {
    private final Context context;


    protected PagerItemList(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

/*
 * Holds the title and width common to all pager items; both are set once in the constructor and
 * only the title has a getter.
 */
package com.alvetia.shop.common.view.page;

public abstract class PagerItem {

    private final CharSequence title;
    private final float width;

    protected PagerItem(CharSequence title, float width) {
        this.title = title;
        this.width = width;
    }

    public CharSequence getTitle() {
        return title;
    }

}

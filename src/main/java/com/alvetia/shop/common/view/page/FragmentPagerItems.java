/*
 * A list of FragmentPagerItem entries that keeps a Context, plus a Creator that fills one such
 * list through chained add calls. addStringItem resolves a string resource through that Context to
 * get the title. create returns the same list instance the Creator has been adding to, so further
 * adds on that Creator still change it.
 */
package com.alvetia.shop.common.view.page;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

public class FragmentPagerItems extends PagerItemList<FragmentPagerItem>{
    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    public static class Creator{
        private final FragmentPagerItems items;

        public Creator(Context context) {
            items = new FragmentPagerItems(context);
        }
        public Creator addStringItem(@StringRes int titleId,Class<? extends Fragment>clazz,Bundle bundle) {
            return add(FragmentPagerItem.create(items.getContext().getString(titleId),clazz,bundle));
        }

        public Creator add(FragmentPagerItem pagerItem) {
            items.add(pagerItem);
            return this;
        }

        public Creator addItem(CharSequence title,Class<? extends Fragment>clazz,Bundle bundle) {
            return add(FragmentPagerItem.create(title,clazz,bundle));
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}

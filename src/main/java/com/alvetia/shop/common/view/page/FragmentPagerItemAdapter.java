/*
 * Feeds a FragmentPagerItems list to a ViewPager through FragmentPagerAdapter. getItem creates
 * fragments from the items, instantiateItem records a weak reference per position and destroyItem
 * drops it, so getFragment only finds fragments that are attached and not yet collected.
 * getItemPosition always answers POSITION_NONE, so after notifyDataSetChanged every page is
 * treated as removed and rebuilt.
 */
package com.alvetia.shop.common.view.page;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pagerItems;
    /**
     * Keyed by page position; weak references keep this map from holding fragments alive after the
     * FragmentManager releases them.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;

    public FragmentPagerItemAdapter(@NonNull FragmentManager fm, FragmentPagerItems pagerItems) {
        super(fm);
        this.pagerItems = pagerItems;
        fragmentRefs = new SparseArrayCompat<>(pagerItems.size());
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * has been collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> ref = fragmentRefs.get(position);
        return ref != null ? ref.get() : null;
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return pagerItems.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        FragmentPagerItem pagerItem = getPagerItem(position);
        return pagerItem.instantiate(pagerItems.getContext(), position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment the FragmentManager already holds instead of
        // calling getItem, so the item's arguments are merged in here as well; a fragment whose
        // own arguments are null gets nothing merged.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            FragmentPagerItem pagerItem = pagerItems.get(position);
            if (pagerItem != null && pagerItem.getArguments() != null) {
                Fragment fragment = (Fragment) item;
                Bundle arguments = fragment.getArguments();
                if (arguments != null)
                    arguments.putAll(pagerItem.getArguments());
            }
            // Recorded for every fragment result, whether newly created or reused.
            fragmentRefs.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }
}

/*
 * Describes one pager page by fragment class name, title, width and an optional argument Bundle,
 * and builds its fragment on demand. instantiate writes the page index into the arguments under a
 * fixed key, then passes the class name and that Bundle to Fragment.instantiate.
 */
package com.alvetia.shop.common.view.page;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentPagerItem extends PagerItem {

    private final String className;
    private final Bundle arguments;

    protected FragmentPagerItem(CharSequence title, float width, String className, Bundle arguments) {
        super(title, width);
        this.className = className;
        this.arguments = arguments;
    }

    /**
     * The class is kept only by name, so the fragment can be created later by reflection without
     * holding a Class reference in the item.
     */
    public static FragmentPagerItem create(CharSequence title, float width, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        return new FragmentPagerItem(title, width, fragmentClass.getName(), arguments);
    }

    /**
     * Uses a width of 1.0F.
     */
    public static FragmentPagerItem create(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        return FragmentPagerItem.create(title, 1.0F, fragmentClass, arguments);
    }

    /**
     * Shared by instantiate; the key is fixed, so a fragment can read its own index back from its
     * arguments.
     */
    static void setPosition(Bundle arguments, int position) {
        arguments.putInt("FragmentPagerItem:Position", position);
    }

    public Fragment instantiate(Context context, int position) {
        // A non-null Bundle is reused for every instantiation, so the position key holds the last
        // index passed.
        Bundle args = arguments != null ? arguments : new Bundle();
        setPosition(args, position);
        return Fragment.instantiate(context, className, args);
    }

    public Bundle getArguments() {
        return arguments;
    }

}

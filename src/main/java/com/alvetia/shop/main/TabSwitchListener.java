/*
 * Connects the category popup to ShopMainFragment. Choosing an item moves its viewPager to that
 * page, and dismissing the popup sets the menu button back to the expand icon.
 */
package com.alvetia.shop.main;

import com.alvetia.shop.R;
import com.alvetia.shop.main.view.CategoryPopupWindow.CategoryPopupListener;

class TabSwitchListener implements CategoryPopupListener {

    final ShopMainFragment fragment;

    TabSwitchListener(ShopMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {
        // The popup position is used directly as the page index, so the popup's items must follow
        // the pager's page order.
        fragment.viewPager.setCurrentItem(position);
    }

    @Override
    public void onDismiss() {
        fragment.menuButton.setImageResource(R.drawable.main_menu_expand);
    }
}

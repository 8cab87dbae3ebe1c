/*
 * Forwards a category tap in the popup grid to the popup's CategoryPopupListener, if one is set.
 * It then dismisses the popup, which reports onDismiss to the same listener.
 */
package com.alvetia.shop.main.view;

import com.alvetia.shop.main.adapter.AllCategoryAdapter;

class CategoryPopupItemListener implements AllCategoryAdapter.OnCategoryClickListener {

    final CategoryPopupWindow popup;

    CategoryPopupItemListener(CategoryPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onCategoryClick(int position) {
        if (this.popup.listener != null) {
            this.popup.listener.onItemSelected(position);
        }

        this.popup.dismiss();
    }
}

/*
 * Turns category popup events into activity UI changes: picking a row switches the pager to that
 * page, and closing the popup resets the arrow icon.
 */
package com.alvetia.shop.subject;

import com.alvetia.shop.R;
import com.alvetia.shop.main.view.CategoryPopupWindow;

class CategoryPopupListener implements CategoryPopupWindow.CategoryPopupListener {

	final SubjectActivity activity;

	CategoryPopupListener(SubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int position) {
		activity.viewPager.setCurrentItem(position);
	}

	@Override
	public void onDismiss() {
		activity.arrowView.setImageResource(R.drawable.arrow_down);
	}

}

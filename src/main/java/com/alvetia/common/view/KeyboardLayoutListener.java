package com.alvetia.common.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible frame. While the soft keyboard is up, the layout's bottom band is
 * as tall as the keyboard.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CustomKeyboardRelativeLayout layout;
    final View view;

    KeyboardLayoutListener(CustomKeyboardRelativeLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int keyboardHeight = view.getRootView().getHeight() - visible.bottom;
        // Small differences are the navigation bar, not a keyboard.
        if (keyboardHeight > view.getRootView().getHeight() / 5 && keyboardHeight != layout.bottomOffset) {
            layout.bottomOffset = keyboardHeight;
            layout.invalidate();
        }
    }
}

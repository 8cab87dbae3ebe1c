/*
 * Reacts to primary-clip changes for ClipboardMonitor. When the monitor's started-activity counter
 * is zero, it clears lastClipText and stops. Otherwise it records the copied text and stores the
 * MD5 of the trimmed text as already handled.
 */
package com.alvetia.shop.main;

import android.content.ClipboardManager;
import android.text.TextUtils;

class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {

    final ClipboardMonitor monitor;

    ClipboardChangeListener(ClipboardMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onPrimaryClipChanged() {
        if (monitor.isNotInBackground()) {
            monitor.lastClipText = "";
            return;
        }

        String newClipText = ClipboardUtils.getPrimaryClipText(monitor.appContext);
        if (TextUtils.isEmpty(newClipText) || TextUtils.isEmpty(newClipText.trim())) {
            return;
        }

        // The untrimmed text goes into lastClipText, which makes isClipHandled report true. Only
        // the trimmed copy is hashed and saved.
        monitor.lastClipText = newClipText;
        newClipText = newClipText.trim();
        monitor.saveClipText(newClipText);
    }
}

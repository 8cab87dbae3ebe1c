package com.alvetia.shop.sound;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Simple TextWatcher with empty before/after callbacks, leaving only
 * onTextChanged to be implemented.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    /**
     * Subclasses supply only onTextChanged; this callback and afterTextChanged ignore every
     * change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // NO-OP
    }

    @Override
    public void afterTextChanged(Editable s) {
        // NO-OP
    }
}

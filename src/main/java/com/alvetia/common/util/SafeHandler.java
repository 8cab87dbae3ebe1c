/*
 * Handler that holds its MessageCallback only weakly, so queued messages don't keep it alive;
 * after collection, messages are dropped.
 */
package com.alvetia.common.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 解决handler的内存泄漏
 */

public class SafeHandler extends Handler {
    WeakReference<MessageCallback> ownerRef;

    /**
     * The no-argument Handler constructor binds to the constructing thread's Looper.
     */
    public SafeHandler(MessageCallback ownerRef) {
        this.ownerRef = new WeakReference<MessageCallback>(ownerRef);
    }

    @Override
    public void handleMessage(Message msg) {
        if (ownerRef != null && ownerRef.get() != null) {
            ownerRef.get().handlerMessage(msg);
        }
    }
}

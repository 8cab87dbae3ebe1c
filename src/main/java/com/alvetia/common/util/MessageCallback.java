/*
 * Receives the Messages that SafeHandler forwards while it is still reachable.
 */
package com.alvetia.common.util;

import android.os.Message;

/**
 * Handler 回调接口
 */

public interface MessageCallback {
    void handlerMessage(Message msg);
}

/*
 * Outcome listener given to the share helpers; onFailure may receive an empty message.
 */
package com.alvetia.shop.common.share;

public interface ShareCallback {
    void onSuccess();

    void onFailure(String message);
}

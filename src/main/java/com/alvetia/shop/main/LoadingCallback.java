/*
 * Notified by HomeTabRequestCallback when a first-page load or a pull ends, whatever the outcome.
 */
package com.alvetia.shop.main;

public interface LoadingCallback {

    /**
     * 数据加载结束后调用
     */
    void onLoadFinished();
}

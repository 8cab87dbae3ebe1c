/*
 * A pair of calls for showing and hiding a loading indicator.
 */
package com.alvetia.shop.user;

public interface LoadingListener {
    void showLoading();

    void hideLoading();
}

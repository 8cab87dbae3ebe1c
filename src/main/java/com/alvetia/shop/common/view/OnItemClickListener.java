/*
 * Callback that receives the clicked item's text together with its position index.
 */
package com.alvetia.shop.common.view;

/**
 * Item点击监听
 */

public interface OnItemClickListener {
    void onItemClick(String content, int index);
}

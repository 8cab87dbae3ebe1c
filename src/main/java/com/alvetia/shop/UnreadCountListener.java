package com.alvetia.shop;

public interface UnreadCountListener {

    void onUnreadCountChanged(int count);
}

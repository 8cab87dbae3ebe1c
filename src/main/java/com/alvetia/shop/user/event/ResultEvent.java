/*
 * Carries a single public int value to event subscribers.
 */
package com.alvetia.shop.user.event;

public class ResultEvent {
    public int value;

    public ResultEvent(int value) {
        this.value = value;
    }
}

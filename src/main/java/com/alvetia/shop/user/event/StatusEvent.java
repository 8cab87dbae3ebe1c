/*
 * Carries a single public int value to event subscribers.
 */
package com.alvetia.shop.user.event;

public class StatusEvent {
    public int value;

    public StatusEvent(int value) {
        this.value = value;
    }
}

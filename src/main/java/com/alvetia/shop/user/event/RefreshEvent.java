/*
 * Event with an optional int; the no-arg form leaves value at 0.
 */
package com.alvetia.shop.user.event;

public class RefreshEvent {
    public int value;

    public RefreshEvent() {
        super();
    }

    public RefreshEvent(int value) {
        this.value = value;
    }
}

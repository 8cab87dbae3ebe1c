/*
 * Carries a single public int value to event subscribers.
 */
package com.alvetia.shop.user.event;

public class CodeEvent {
    public int value;

    public CodeEvent(int value) {
        this.value = value;
    }
}

/*
 * Keeps the observers of contact changes: registerObserver adds or removes one depending on the
 * flag, and ignores null and duplicates. The copy-on-write list can be iterated while observers
 * register or unregister without a ConcurrentModificationException.
 */
package com.alvetia.shop.message.chat.api;

import com.alvetia.shop.message.module.contact.ContactChangedObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 好友关系变化的观察者登记处
 */
public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }
}

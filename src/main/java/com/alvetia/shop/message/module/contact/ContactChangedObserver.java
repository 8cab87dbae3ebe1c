/*
 * Callbacks for friend and blacklist changes, each receiving the affected account ids.
 */
package com.alvetia.shop.message.module.contact;

import java.util.List;

/**
 * 好友关系变化观察者
 */
public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> accounts);

    void onRemoveUserFromBlackList(List<String> accounts);
}

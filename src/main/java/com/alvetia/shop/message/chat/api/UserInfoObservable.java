/*
 * Turns NIM user-info updates into lists of changed account ids for the registered observers. The
 * constructor subscribes to the SDK once, and each update collects the accounts in order and hands
 * that one list to every observer.
 */
package com.alvetia.shop.message.chat.api;

import com.alvetia.shop.message.module.user.UserInfoObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户资料变化：监听云信的资料更新，把变化的账号转给登记的观察者
 */
public class UserInfoObservable {
    private final List<UserInfoObserver> observers = new CopyOnWriteArrayList<>();

    UserInfoObservable() {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate((Observer<List<NimUserInfo>>) users -> {
            // Example: an update for users "a" and "b" gives ["a","b"]; all observers share this
            // list, so one that changes it affects those after it.
            List<String> accounts = new ArrayList<>();
            for (NimUserInfo user : users) {
                accounts.add(user.getAccount());
            }
            for (UserInfoObserver o : observers) {
                o.onUserInfoChanged(accounts);
            }
        }, true);
    }

    /**
     * Adds or removes by flag; null and duplicates are ignored.
     */
    public void registerObserver(UserInfoObserver observer, boolean register) {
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

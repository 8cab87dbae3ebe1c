/*
 * Callback receiving the accounts whose user info changed.
 */
package com.alvetia.shop.message.module.user;

import java.util.List;

/**
 * 用户资料变化观察者
 */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}

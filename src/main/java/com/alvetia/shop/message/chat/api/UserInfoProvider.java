/*
 * getUserInfo answers from the SDK's local store. On a miss it returns null at once and starts a
 * background fetch, and the requesting set allows only one fetch per account at a time.
 */
package com.alvetia.shop.message.chat.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用户资料提供者：本地没有的资料向云信服务获取，取到后由 UserInfoObservable 通知
 */
public class UserInfoProvider {
    /**
     * Accounts with a fetch in flight.
     */
    private final Set<String> requesting = new HashSet<>();

    public NimUserInfo getUserInfo(String account) {
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(account);
        // Set.add is false if the account is already there, so three misses for "x" before a reply
        // start one fetch; a null account never starts a fetch.
        if (user == null && account != null && requesting.add(account)) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallback<List<NimUserInfo>>() {
                        @Override
                        public void onSuccess(List<NimUserInfo> result) {
                            // The account is removed on every outcome, so a later miss can try
                            // again.
                            requesting.remove(account);
                        }

                        @Override
                        public void onFailed(int code) {
                            requesting.remove(account);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            requesting.remove(account);
                        }
                    });
        }
        return user;
    }
}

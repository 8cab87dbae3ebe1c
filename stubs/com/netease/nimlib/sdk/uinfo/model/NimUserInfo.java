// Stand-in for the NIM SDK's NimUserInfo: a chat user's profile (/im/user).
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface NimUserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();

    String getExtension();
}

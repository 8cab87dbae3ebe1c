// Part of the NIM SDK stand-in: a NimUserInfo read from the backend's /im/user.
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONObject;

/**
 * Profile read from JSON: a missing accid gives an empty account, and a missing or null name,
 * avatar or extension gives null.
 */
final class UserInfoImpl implements NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;
    private final String extension;

    UserInfoImpl(JSONObject o) {
        account = o.optString("accid");
        name = o.isNull("name") ? null : o.optString("name");
        avatar = o.isNull("avatar") ? null : o.optString("avatar");
        extension = o.isNull("extension") ? null : o.optString("extension");
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    /** The same profile as before, with nothing changed. */
    boolean sameAs(NimUserInfo other) {
        return other != null && account.equals(other.getAccount()) && java.util.Objects.equals(name, other.getName())
                && java.util.Objects.equals(avatar, other.getAvatar()) && java.util.Objects.equals(extension, other.getExtension());
    }
}

/*
 * Persists the signed-in user's profile, bindings, invitation data and IM credentials in a private
 * SharedPreferences file, one key per field. Setters write through one shared editor with apply,
 * so values are readable at once and reach disk in the background. Getters return "", 0 or false
 * for anything never stored. clear wipes the whole file with a synchronous commit, after which
 * every getter returns those defaults.
 */
package com.alvetia.common.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class UserAccountStore {

    /**
     * Built lazily by getInstance from the application context; the public constructor can still
     * create separate instances over the same file.
     */
    private static UserAccountStore instance;

    private SharedPreferences preferences;
    /**
     * Created once and reused for every put; apply and commit each persist whatever is pending on
     * it.
     */
    private SharedPreferences.Editor editor;

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static UserAccountStore getInstance(Context context) {
        if (instance == null) {
            instance = new UserAccountStore(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressLint("CommitPrefEdits")
    public UserAccountStore(Context context) {
        // Opened with MODE_PRIVATE only, so changes another process makes to the file are not
        // reloaded here.
        preferences = context.getSharedPreferences("UserAccountPreferences", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 保存：
     */
    private void saveString(String key, String value) {
        // apply updates memory at once and disk later; passing null removes the key, so its getter
        // then returns "".
        editor.putString(key, value);
        apply();
    }

    private void saveInt(String key, int value) {
        editor.putInt(key, value);
        apply();
    }

    private void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        apply();
    }

    /**
     * 读取：
     */
    private String readString(String key) {
        // Absent keys read as "", the value every String getter here returns when nothing was
        // saved.
        return preferences.getString(key, "");
    }

    private int readInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    private boolean readBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    private void apply() {
        editor.apply();
    }


    /**
     * 清除缓存信息
     */
    public void clear() {
        // Removes every key in this file, not only those with setters here; commit writes
        // synchronously, so the file is empty on disk when this returns.
        editor.clear();
        editor.commit();
    }

    public void setSex(int sex) {
        saveInt("sex", sex);
    }

    public int getSex() {
        // 0 is both the default and a storable value, so an unset sex reads the same as a stored
        // 0.
        return readInt("sex", 0);
    }

    /**
     * 当前用户加入的圈子 ID
     */
    public void setJoinGroup(String joinGroupId, String joinGroupNimId) {
        // The two IDs are stored under separate keys by two applies; each getter reads its own
        // key.
        saveString("UserJoinGroupId", joinGroupId);
        saveString("UserJoinGroupNimId", joinGroupNimId);
    }

    public String getJoinGroupId() {
        return readString("UserJoinGroupId");
    }

    public String getJoinGroupNimId() {
        return readString("UserJoinGroupNimId");
    }

    /**
     * 当前用户是否在组圈
     */
    public void setHasJoinedGroup(boolean hasJoin) {
        saveBoolean("UserHasJoinGroup", hasJoin);
    }

    public boolean hasJoinedGroup() {
        // false until setHasJoinedGroup(true) has been called, and again after clear.
        return readBoolean("UserHasJoinGroup", false);
    }

    public void setAvatar(String avatarDefault) {
        saveString("avatar", avatarDefault);
    }


    /**
     * 头像
     */
    public String getAvatar() {
        return readString("avatar");
    }


    /**
     * 绑定手机号
     */
    public void setBindPhone(String bindPhone) {
        saveString("BindPhone", bindPhone);
    }

    public String getBindPhone() {
        return readString("BindPhone");
    }

    /**
     * 绑定淘宝
     */
    public void setBindTb(String bindTb) {
        saveString("BindTB", bindTb);
    }

    /**
     * Returns "" when no binding has been saved or after clear.
     */
    public String getBindTb() {
        return readString("BindTB");
    }

    /**
     * 邀请码
     */
    public void setInviteCode(String inviteCode) {
        saveString("inviteCode", inviteCode);
    }

    public String getInviteCode() {
        return readString("inviteCode");
    }

    /**
     * 邀请人 id
     */
    public void setInviterId(String inviterId) {
        saveString("InviterId", inviterId);
    }

    public String getInviterId() {
        return readString("InviterId");
    }

    /**
     * 用户登录类型
     */
    public void setLoginType(String loginType) {
        saveString("LoginType", loginType);
    }

    public String getLoginType() {
        return readString("LoginType");
    }

    /**
     * nim id
     */
    public void setNimId(String nimId) {
        saveString("nim_id", nimId);
    }

    public String getNimId() {
        return readString("nim_id");
    }

    /**
     * nim token
     */
    public void setNimToken(String nimToken) {
        saveString("nim_token", nimToken);
    }

    public String getNimToken() {
        // Returns "" until setNimToken is called, and again after clear.
        return readString("nim_token");
    }

    /**
     * RelationId
     */
    public void setRelationId(String relationId) {
        saveString("RelationId", relationId);
    }

    public String getRelationId() {
        return readString("RelationId");
    }

    /**
     * token
     */
    public void setToken(String token) {
        saveString("token", token);
    }

    public String getToken() {
        // Returns "" when no token is stored, including right after clear.
        return readString("token");
    }

    /**
     * uid
     */
    public void setUid(String uid) {
        saveString("uid", uid);
    }

    public String getUid() {
        return readString("uid");
    }

    /**
     * 用户昵称
     */
    public void setUserNick(String nick) {
        saveString("user_nick", nick);
    }

    public String getUserNick() {
        return readString("user_nick");
    }

}

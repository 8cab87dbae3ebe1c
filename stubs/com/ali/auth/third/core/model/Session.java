// Stand-in for the Taobao login SDK's Session: the signed-in Taobao user.
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String openId;
    public String avatarUrl;
}

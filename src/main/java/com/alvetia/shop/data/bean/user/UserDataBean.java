/*
 * User profile as returned at login. It holds identity, invite code, access and Yunxin tokens,
 * bound platforms, invitation details in extend_info, the joined group and the login type.
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBody;

import java.util.ArrayList;

public class UserDataBean extends BaseBean {

    public String uid = "";

    public String nick = "";

    public String avatar = "";

    /**
     * The default -1 matches none of the listed values, so an unfilled bean can be told apart from
     * every listed choice.
     */
    public int sex = -1;//0：保密 1：男，2：女

    public String invite_code = ""; // 邀请码

    public String access_token = "";

    public String yx_id;

    public String yx_token; // 云信token

    public ArrayList<UserBindBean> binds; //绑定平台列表

    public ExtendInfoBean extend_info;

    public long create_time;

    public NearbyGroupBody joined_group;

    public String loginType;//登录类型
    /**
     * 记录用户的邀请信息
     */
    public static class ExtendInfoBean extends BaseBean{
        public String inviter;
        public String relationId;
        public int joined_group;//0为组外面，1为组里面
    }
}

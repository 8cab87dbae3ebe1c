/*
 * Server response for the invite-code lookup. The status fields come from RespStatusResultBean,
 * and body holds the inviter's uid, nick and avatar, whether the inviter and the user have each
 * joined a group, and an optional recommended group.
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.shop.data.bean.message.group.NearbyGroupBody;

public class InviteCodeBean extends RespStatusResultBean {
    public static class InviteCodeBody extends BaseBean{
        //挂载自己的上级uid
        public String inviter_uid;
        //挂载自己的上级的昵称
        public String inviter_nick;
        //上级头像
        public String inviter_avatar;
        //0:自己的上级还没有加组，1:自己的上级已经加组了
        public int is_join_inviter_group;
        //0：自己还没加组，1：自己已加组
        public int is_join_group;
        //为空则没推荐到群
        public NearbyGroupBody recommend_group;
    }
    public InviteCodeBody body;
}

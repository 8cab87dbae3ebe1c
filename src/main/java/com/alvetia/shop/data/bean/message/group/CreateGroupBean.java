/*
 * Response whose body pairs a UserDataBean user with a NearbyGroupBody group. This is the same
 * group type that nearby-group lists return.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;
import com.alvetia.shop.data.bean.user.UserDataBean;

public class CreateGroupBean extends RespStatusResultBean {
    public CreateGroupBody body;

    public static class CreateGroupBody extends BaseBean {
        public UserDataBean user;
        public NearbyGroupBody group;
    }
}

/*
 * Request payload for a Taobao login that carries the account's nick, openid and avatar; the
 * constructor always sets platform to "taobao".
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.BaseBean;

public class QuestTaoBaoData extends BaseBean {
    public QuestTaoBaoData(String nick, String openid, String avatar) {
        this.nick = nick;
        this.openid = openid;
        this.avatar = avatar;
        platform = "taobao";
    }

    public String nick;
    public String openid;
    public String avatar;
    public String platform;
}

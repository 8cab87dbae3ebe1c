/*
 * Request payload for a phone login: the caller supplies the number and SMS code, and the
 * constructor always sets platform to "phone".
 */
package com.alvetia.shop.data.bean.user;

import com.alvetia.common.bean.BaseBean;

public class QuestPhoneData extends BaseBean {
    public QuestPhoneData(String phone, String smscode) {
        this.phone = phone;
        this.smscode = smscode;
        platform = "phone";
    }

    public String phone;
    public String smscode;
    public String platform;
}

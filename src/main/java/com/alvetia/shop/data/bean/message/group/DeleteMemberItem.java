/*
 * Member entry keyed by account and tid. isSelect starts false and is not set by the constructor.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.BaseBean;

public class DeleteMemberItem extends BaseBean {
    public String account;
    public boolean isSelect = false;
    public String tid;

    public DeleteMemberItem(String account, String tid) {
        this.account = account;
        this.tid = tid;
    }
}

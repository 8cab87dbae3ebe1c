/*
 * Row that holds either a RecentContact from the nimlib SDK or a custom TaskDialogsBody, tagged by
 * type. Only one of the two is set.
 */
package com.alvetia.shop.data.bean.message;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.shop.data.bean.task.TaskDialogsBean;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class RecentContactBean extends BaseBean {
    public int type;
    public RecentContact recentContact;
    public TaskDialogsBean.TaskDialogsBody customMessageBean;

    /**
     * Custom-message form; recentContact stays null, so readers must check type or null first.
     */
    public RecentContactBean(int type, TaskDialogsBean.TaskDialogsBody customMessageBean) {
        this.type = type;
        this.customMessageBean = customMessageBean;
    }

    /**
     * Contact form; customMessageBean stays null.
     */
    public RecentContactBean(int type, RecentContact recentContact) {
        this.type = type;
        this.recentContact = recentContact;
    }
}

/*
 * Response whose body lists dialog entries, each with a title, description, icon, action, red-dot
 * count and a long time value.
 */
package com.alvetia.shop.data.bean.task;

import com.alvetia.common.bean.RespStatusResultBean;

import java.util.ArrayList;

public class TaskDialogsBean extends RespStatusResultBean {


    public ArrayList<TaskDialogsBody> body;

    /**
     * Static nested, so instances are created without an outer TaskDialogsBean.
     */
    public static class TaskDialogsBody {

        public String title;

        public String desc;

        public String icon;

        public String action;

        /**
         * 小红点数量
         */
        public int dot_num;

        public long time;
    }
}

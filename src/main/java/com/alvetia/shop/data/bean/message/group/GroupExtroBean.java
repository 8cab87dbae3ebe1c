/*
 * Response whose body carries a title, a description and three nested sections: dividend, view and
 * level, each its own BaseBean subclass.
 */
package com.alvetia.shop.data.bean.message.group;

import com.alvetia.common.bean.BaseBean;
import com.alvetia.common.bean.RespStatusResultBean;

public class GroupExtroBean extends RespStatusResultBean {

    public GroupExtroBody body;

    public static class GroupExtroBody extends BaseBean {
        public String title;
        public String desc;
        public GroupDividend group_dividend;
        public GroupView group_view;
        public GroupLevel group_level;
    }
    /**
     * Dividend section with a coin count plus a now/total pair, the same pair shape GroupView
     * uses.
     */
    public static class GroupDividend extends BaseBean {
        public int coin;
        public int total;
        public int now;
    }

    /**
     * Holds only the now/total pair, with no coin field.
     */
    public static class GroupView extends BaseBean {
        public int total;
        public int now;
    }

    /**
     * Level section with its own title and description alongside int level and int redpacket.
     */
    public static class GroupLevel extends BaseBean {
        public String title;
        public String desc;
        public int level;
        public int redpacket;
    }
}

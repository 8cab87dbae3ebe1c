/*
 * Holds an int sysuser value and a list of CustomBtnBean buttons.
 */
package com.alvetia.shop.data.bean.message;

import com.alvetia.common.bean.BaseBean;

import java.util.ArrayList;

public class RecentJumpBean extends BaseBean {
    public int sysuser;
    public ArrayList<CustomBtnBean> cusbtn;
}
